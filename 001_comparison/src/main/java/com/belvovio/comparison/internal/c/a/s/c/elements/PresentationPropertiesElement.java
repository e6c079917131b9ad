/*
 * Reads and writes a properties element with fourteen flags, two enum values, a code name and an
 * unsigned theme version, all as attributes; no children are kept. Each constructor starts from
 * resetDefaults, and parsing then overwrites only the attributes it finds. writeElement writes an
 * attribute only when its value differs from the default, so the defaults and the write conditions
 * must change together.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class PresentationPropertiesElement extends OdfElementBase {
    private boolean date1904;
    /**
     * showObjects and updateLinks hold the int forms from ObjectsTypeIndex and VisibilityMode.
     * Their defaults come from parsing all and userSet.
     */
    private int showObjects;
    private boolean showBorderUnselectedTables;
    private boolean filterPrivacy;
    private boolean promptedSolutions;
    private boolean showInkAnnotation;
    private boolean backupFile;
    private boolean saveExternalLinkValues;
    private int updateLinks;
    /**
     * codeName has no default and is written only when not null.
     */
    private String codeName;
    private boolean hidePivotFieldList;
    private boolean showPivotChartFilter;
    private boolean allowRefreshQuery;
    private boolean publishItems;
    private boolean checkCompatibility;
    private boolean autoCompressPictures;
    private boolean refreshAllConnections;
    /**
     * Kept as a long and written with toUnsignedString. The value 4294967295 marks it as not
     * given.
     */
    private long defaultThemeVersion;
    
    public PresentationPropertiesElement(XmlReader r)
    {
        resetDefaults();
        
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Case numbers are positions in attributeNames, from date1904 at 0 to
                // defaultThemeVersion at 17, so inserting a name shifts every later case.
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        {
                            date1904 = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 1:
                        {
                            showObjects = ObjectsTypeIndex.parse(value);
                            return true;
                        }

                    case 2:
                        {
                            showBorderUnselectedTables = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 3:
                        {
                            filterPrivacy = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 4:
                        {
                            promptedSolutions = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 5:
                        {
                            showInkAnnotation = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 6:
                        {
                            backupFile = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 7:
                        {
                            saveExternalLinkValues = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 8:
                        {
                            // updateLinks goes through VisibilityMode rather than a boolean parse
                            // and keeps the int it returns.
                            updateLinks = VisibilityMode.fromName(value);
                            return true;
                        }

                    case 9:
                        {
                            codeName = value;
                            return true;
                        }

                    case 10:
                        {
                            hidePivotFieldList = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 11:
                        {
                            showPivotChartFilter = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 12:
                        {
                            allowRefreshQuery = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 13:
                        {
                            publishItems = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 14:
                        {
                            checkCompatibility = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 15:
                        {
                            autoCompressPictures = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 16:
                        {
                            refreshAllConnections = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 17:
                        {
                            defaultThemeVersion = parseUnsignedLong(value);
                            return true;
                        }

                    default:
                        return false;
                }
            }
        });
        
        // Child elements are read past and dropped, so they are not written back.
        skipChildren(r);
    }
    
    public PresentationPropertiesElement()
    {
        resetDefaults();
    }
    
    /**
     * Four flags default to true: showBorderUnselectedTables, showInkAnnotation,
     * saveExternalLinkValues and autoCompressPictures. Every other flag defaults to false.
     */
    private void resetDefaults()
    {
        date1904 = false;
        this.showObjects = defaultShowObjects;
        showBorderUnselectedTables = true;
        filterPrivacy = false;
        promptedSolutions = false;
        showInkAnnotation = true;
        backupFile = false;
        saveExternalLinkValues = true;
        updateLinks = defaultUpdateLinks;
        hidePivotFieldList = false;
        showPivotChartFilter = false;
        allowRefreshQuery = false;
        publishItems = false;
        checkCompatibility = false;
        autoCompressPictures = true;
        refreshAllConnections = false;
        defaultThemeVersion = 4294967295L;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        w.writeStartElement(prefix, name, null);

        // Flags that default to false appear only as "1". For example, backupFile true writes
        // backupFile="1", while false writes nothing.
        if (date1904)
            w.writeAttribute("date1904", date1904 ? "1" : "0");

        if (showObjects != defaultShowObjects)
            w.writeAttribute("showObjects", ObjectsTypeIndex.format(showObjects));

        // Flags that default to true appear only as "0", because they are written only when the
        // flag is false.
        if (!showBorderUnselectedTables)
            w.writeAttribute("showBorderUnselectedTables", showBorderUnselectedTables ? "1" : "0");

        if (filterPrivacy)
            w.writeAttribute("filterPrivacy", filterPrivacy ? "1" : "0");

        if (promptedSolutions)
            w.writeAttribute("promptedSolutions", promptedSolutions ? "1" : "0");

        if (!showInkAnnotation)
            w.writeAttribute("showInkAnnotation", showInkAnnotation ? "1" : "0");

        if (backupFile)
            w.writeAttribute("backupFile", backupFile ? "1" : "0");

        if (!saveExternalLinkValues)
            w.writeAttribute("saveExternalLinkValues", saveExternalLinkValues ? "1" : "0");

        // updateLinks is compared as an int against the default parsed from userSet, so setting it
        // back to that value makes the attribute disappear.
        if (updateLinks != defaultUpdateLinks)
            w.writeAttribute("updateLinks", VisibilityMode.toName(updateLinks));

        if (codeName != null)
            w.writeAttribute("codeName", codeName);

        if (hidePivotFieldList)
            w.writeAttribute("hidePivotFieldList", hidePivotFieldList ? "1" : "0");

        if (showPivotChartFilter)
            w.writeAttribute("showPivotChartFilter", showPivotChartFilter ? "1" : "0");

        if (allowRefreshQuery)
            w.writeAttribute("allowRefreshQuery", allowRefreshQuery ? "1" : "0");

        if (publishItems)
            w.writeAttribute("publishItems", publishItems ? "1" : "0");

        if (checkCompatibility)
            w.writeAttribute("checkCompatibility", checkCompatibility ? "1" : "0");

        if (!autoCompressPictures)
            w.writeAttribute("autoCompressPictures", autoCompressPictures ? "1" : "0");

        if (refreshAllConnections)
            w.writeAttribute("refreshAllConnections", refreshAllConnections ? "1" : "0");

        // Only the low 32 bits are compared, so 0xFFFFFFFF in those bits counts as unset. A
        // version of 5 is written as defaultThemeVersion="5".
        if ((defaultThemeVersion & 0xFFFFFFFFL) != 4294967295L)
            w.writeAttribute("defaultThemeVersion", ValueConverter.toUnsignedString(defaultThemeVersion));

        w.writeEndElement();
    }

    /**
     * These values are computed once at class load and are the ones resetDefaults assigns.
     */
    public static final int defaultShowObjects = ObjectsTypeIndex.parse("all");
    public static final int defaultUpdateLinks = VisibilityMode.fromName("userSet");
    private static final NameIndex attributeNames = new NameIndex("date1904", "showObjects", "showBorderUnselectedTables", "filterPrivacy", "promptedSolutions", "showInkAnnotation", "backupFile", "saveExternalLinkValues", "updateLinks", "codeName", "hidePivotFieldList", "showPivotChartFilter", "allowRefreshQuery", "publishItems", "checkCompatibility", "autoCompressPictures", "refreshAllConnections", "defaultThemeVersion");
}

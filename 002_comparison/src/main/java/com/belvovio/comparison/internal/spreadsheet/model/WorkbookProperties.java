/*
 * Models the workbook-level settings: eighteen attributes and no child content, made up of flags,
 * two enumerated codes, a code name and an unsigned theme version. readContent reads the
 * attributes through readAttributes and skips every child element up to this element's end tag.
 * write emits each attribute only when it differs from its resetDefaults value, comparing
 * showObjects and updateLinks with the static ALL and USER_SET codes. Defaults read from a file
 * are therefore not written back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;

public class WorkbookProperties extends FormElementBase {
    private boolean date1904;
    /**
     * Holds a PlaceholderScope code. ALL is the default, and write never emits it.
     */
    private int showObjects;
    private boolean showBorderUnselectedTables;
    private boolean filterPrivacy;
    private boolean promptedSolutions;
    private boolean showInkAnnotation;
    private boolean backupFile;
    private boolean saveExternalLinkValues;
    /**
     * Holds an AutoUpdateMode code. USER_SET is the default, and write leaves it out.
     */
    private int updateLinks;
    /**
     * Null means absent: write emits codeName whenever it is non-null, even when it is an empty
     * string.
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
     * An unsigned 32-bit value held in a long. The unset marker set in resetDefaults is never
     * written.
     */
    private long defaultThemeVersion;
    /**
     * Parsed once in the static block from the attribute names, so the comparisons in write use
     * the same codes that the parse helpers return.
     */
    public static final int ALL;
    public static final int USER_SET;
    private static final NameIndex attributeNames;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String startName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so it is not read again.
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            // Node type 15 is the end element, 1 a start element.
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), startName)) {
                return;
            }
            skipped = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // The index holds only attribute names, so every child element reaches default and is
            // skipped.
            switch (WorkbookProperties.attributeNames.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    /**
     * The case numbers follow the NameIndex order in the static block. Reordering that list
     * without renumbering these cases would put values into the wrong fields.
     */
    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (WorkbookProperties.attributeNames.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    this.date1904 = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 1: {
                    // The two enumerated attributes are stored as parse codes and turned back into
                    // text by the matching format methods in write.
                    this.showObjects = PlaceholderScope.parse(xmlReader.getValue());
                    continue;
                }
                case 2: {
                    this.showBorderUnselectedTables = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 3: {
                    this.filterPrivacy = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 4: {
                    this.promptedSolutions = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    this.showInkAnnotation = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 6: {
                    this.backupFile = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 7: {
                    this.saveExternalLinkValues = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 8: {
                    this.updateLinks = AutoUpdateMode.parseValue(xmlReader.getValue());
                    continue;
                }
                case 9: {
                    this.codeName = xmlReader.getValue();
                    continue;
                }
                case 10: {
                    this.hidePivotFieldList = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 11: {
                    this.showPivotChartFilter = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 12: {
                    this.allowRefreshQuery = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 13: {
                    this.publishItems = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 14: {
                    this.checkCompatibility = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 15: {
                    this.autoCompressPictures = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 16: {
                    this.refreshAllConnections = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 17: {
                    // Parsed as unsigned and widened with BitOps.castToLong before it is stored.
                    this.defaultThemeVersion = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public WorkbookProperties(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public WorkbookProperties() {
        this.init();
    }

    /**
     * Four flags default to true: showBorderUnselectedTables, showInkAnnotation,
     * saveExternalLinkValues and autoCompressPictures. write tests those four negated and the
     * other flags directly, so each check in write mirrors a default here.
     */
    @Override
    protected void resetDefaults() {
        this.date1904 = false;
        this.showObjects = WorkbookProperties.ALL;
        this.showBorderUnselectedTables = true;
        this.filterPrivacy = false;
        this.promptedSolutions = false;
        this.showInkAnnotation = true;
        this.backupFile = false;
        this.saveExternalLinkValues = true;
        this.updateLinks = WorkbookProperties.USER_SET;
        this.hidePivotFieldList = false;
        this.showPivotChartFilter = false;
        this.allowRefreshQuery = false;
        this.publishItems = false;
        this.checkCompatibility = false;
        this.autoCompressPictures = true;
        this.refreshAllConnections = false;
        // 4294967295 stands for an unset theme version.
        this.defaultThemeVersion = 4294967295L;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        // Uses the caller's prefix with no namespace, and writes attributes in the same order as
        // the NameIndex.
        xmlWriter.writeStartElement(prefix, elementName, null);
        // For a flag that defaults to false the ternary always gives "1", and for one that
        // defaults to true it always gives "0". For example, date1904 true writes date1904="1".
        if (this.date1904) {
            xmlWriter.writeAttribute("date1904", this.date1904 ? "1" : "0");
        }
        if (this.showObjects != WorkbookProperties.ALL) {
            xmlWriter.writeAttribute("showObjects", PlaceholderScope.format(this.showObjects));
        }
        if (!this.showBorderUnselectedTables) {
            xmlWriter.writeAttribute("showBorderUnselectedTables", this.showBorderUnselectedTables ? "1" : "0");
        }
        if (this.filterPrivacy) {
            xmlWriter.writeAttribute("filterPrivacy", this.filterPrivacy ? "1" : "0");
        }
        if (this.promptedSolutions) {
            xmlWriter.writeAttribute("promptedSolutions", this.promptedSolutions ? "1" : "0");
        }
        if (!this.showInkAnnotation) {
            xmlWriter.writeAttribute("showInkAnnotation", this.showInkAnnotation ? "1" : "0");
        }
        if (this.backupFile) {
            xmlWriter.writeAttribute("backupFile", this.backupFile ? "1" : "0");
        }
        if (!this.saveExternalLinkValues) {
            xmlWriter.writeAttribute("saveExternalLinkValues", this.saveExternalLinkValues ? "1" : "0");
        }
        // A non-default update mode is written as text through AutoUpdateMode.formatValue.
        if (this.updateLinks != WorkbookProperties.USER_SET) {
            xmlWriter.writeAttribute("updateLinks", AutoUpdateMode.formatValue(this.updateLinks));
        }
        if (this.codeName != null) {
            xmlWriter.writeAttribute("codeName", this.codeName);
        }
        if (this.hidePivotFieldList) {
            xmlWriter.writeAttribute("hidePivotFieldList", this.hidePivotFieldList ? "1" : "0");
        }
        if (this.showPivotChartFilter) {
            xmlWriter.writeAttribute("showPivotChartFilter", this.showPivotChartFilter ? "1" : "0");
        }
        if (this.allowRefreshQuery) {
            xmlWriter.writeAttribute("allowRefreshQuery", this.allowRefreshQuery ? "1" : "0");
        }
        if (this.publishItems) {
            xmlWriter.writeAttribute("publishItems", this.publishItems ? "1" : "0");
        }
        if (this.checkCompatibility) {
            xmlWriter.writeAttribute("checkCompatibility", this.checkCompatibility ? "1" : "0");
        }
        if (!this.autoCompressPictures) {
            xmlWriter.writeAttribute("autoCompressPictures", this.autoCompressPictures ? "1" : "0");
        }
        if (this.refreshAllConnections) {
            xmlWriter.writeAttribute("refreshAllConnections", this.refreshAllConnections ? "1" : "0");
        }
        // Both sides pass through the same BitOps cast before the comparison, so only a set
        // version is written. For example, a version of 5 writes defaultThemeVersion="5".
        if (BitOps.castToLong(Long.valueOf(this.defaultThemeVersion), 10) != BitOps.castToLong(Long.valueOf(4294967295L), 10)) {
            xmlWriter.writeAttribute("defaultThemeVersion", ValueConverter.formatUnsignedInt(this.defaultThemeVersion));
        }
        xmlWriter.writeEndElement();
    }

    static {
        // These codes must exist before any instance runs resetDefaults, and the static
        // initializer guarantees that because it runs before the first instance is created.
        ALL = PlaceholderScope.parse("all");
        USER_SET = AutoUpdateMode.parseValue("userSet");
        attributeNames = new NameIndex("date1904", "showObjects", "showBorderUnselectedTables", "filterPrivacy", "promptedSolutions", "showInkAnnotation", "backupFile", "saveExternalLinkValues", "updateLinks", "codeName", "hidePivotFieldList", "showPivotChartFilter", "allowRefreshQuery", "publishItems", "checkCompatibility", "autoCompressPictures", "refreshAllConnections", "defaultThemeVersion");
    }

    public abstract static class WorkbookPropertiesVisitor extends ElementBase {
        public abstract void visit(final WorkbookProperties p0);
    }

    public abstract static class WorkbookPropertiesFactory extends ElementBase {
    }
}

/*
 * Parses and writes sheet-properties markup made of nine attributes (seven booleans and two
 * strings) and three optional child elements. Defaults are set first, then attributes and then
 * children are read through one shared NameIndex, so anything absent keeps its default.
 * writeElement emits a boolean attribute only when it differs from its default and omits null
 * strings and children. Reading and then writing therefore drops attributes that were stated at
 * their default value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlConvert;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlReader;

public class SheetPr extends ElementBase {

    private boolean syncHorizontal;

    private boolean syncVertical;

    /**
     * Null means absent. resetDefaults touches neither string, so both start null from field
     * initialization.
     */
    private String syncRef;

    private boolean transitionEvaluation;

    private boolean transitionEntry;

    private boolean published;

    private String codeName;

    private boolean filterMode;

    private boolean enableFormatConditionsCalculation;

    private ColorChoice tabColor;

    private OutlinePr outlinePr;

    private PageSetupProperties pageSetUpPr;

    // Attribute names (0-8) followed by child element names (9-11)
    private static final NameIndex knownAttributes;

    public SheetPr(XmlReader reader) {
        // Must run before parseAttributes so that attributes missing from the reader keep these
        // defaults instead of Java's false.
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // Only indices 0-8 are handled here; a name matching a child entry (9-11) falls to
                // default and returns false.
                switch (knownAttributes.indexOf(localName)) {
                    case 0: {
                        syncHorizontal = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 1: {
                        syncVertical = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 2: {
                        syncRef = value;
                        return true;
                    }

                    case 3: {
                        transitionEvaluation = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 4: {
                        transitionEntry = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 5: {
                        published = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 6: {
                        codeName = value;
                        return true;
                    }

                    case 7: {
                        filterMode = XmlConvert.toBoolean(value);
                        return true;
                    }

                    case 8: {
                        enableFormatConditionsCalculation = XmlConvert.toBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Children use the same index, so an element named like an attribute (0-8) returns
                // false. A repeated child replaces the earlier one.
                switch (knownAttributes.indexOf(reader.getLocalName())) {
                    case 9:
                        tabColor = new ColorChoice(reader);
                        break;
                    case 10:
                        outlinePr = new OutlinePr(reader);
                        break;
                    case 11:
                        pageSetUpPr = new PageSetupProperties(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SheetPr() {
        // Gives a new element the same defaults as a parsed one with no attributes, so writing it
        // right away produces an element with no attributes or children.
        resetDefaults();
    }

    /**
     * published and enableFormatConditionsCalculation default to true and the other five flags to
     * false; the checks in writeElement mirror these values.
     */
    private void resetDefaults() {
        syncHorizontal = false;

        syncVertical = false;

        transitionEvaluation = false;

        transitionEntry = false;

        published = true;

        filterMode = false;

        enableFormatConditionsCalculation = true;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        // Each flag is written only when it differs from its default, so the ternary yields the
        // non-default value: syncHorizontal true writes syncHorizontal="1", and false writes
        // nothing.
        if (syncHorizontal)
            writer.writeAttribute("syncHorizontal", syncHorizontal ? "1" : "0");

        if (syncVertical)
            writer.writeAttribute("syncVertical", syncVertical ? "1" : "0");

        if (syncRef != null)
            writer.writeAttribute("syncRef", syncRef);

        if (transitionEvaluation)
            writer.writeAttribute("transitionEvaluation", transitionEvaluation ? "1" : "0");

        if (transitionEntry)
            writer.writeAttribute("transitionEntry", transitionEntry ? "1" : "0");

        // Flags that default to true use the inverted test: published false writes published="0".
        if (published == false)
            writer.writeAttribute("published", published ? "1" : "0");

        if (codeName != null)
            writer.writeAttribute("codeName", codeName);

        if (filterMode)
            writer.writeAttribute("filterMode", filterMode ? "1" : "0");

        if (enableFormatConditionsCalculation == false)
            writer.writeAttribute("enableFormatConditionsCalculation", enableFormatConditionsCalculation ? "1" : "0");

        // Children always use the ssml prefix and the fixed order tabColor, outlinePr,
        // pageSetUpPr, whatever the ns argument is.
        if (tabColor != null)
            tabColor.writeElement("ssml", writer, "tabColor");

        if (outlinePr != null)
            outlinePr.writeElement("ssml", writer, "outlinePr");

        if (pageSetUpPr != null)
            pageSetUpPr.writeElement("ssml", writer, "pageSetUpPr");

        writer.writeEndElement();
    }

    static {
        knownAttributes = new NameIndex("syncHorizontal", "syncVertical", "syncRef", "transitionEvaluation", "transitionEntry", "published", "codeName", "filterMode", "enableFormatConditionsCalculation", "tabColor", "outlinePr", "pageSetUpPr");

    }
}

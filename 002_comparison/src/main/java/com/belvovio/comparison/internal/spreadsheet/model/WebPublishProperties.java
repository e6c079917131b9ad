/*
 * Holds the settings for publishing a workbook to the web as attributes of one element.
 * readAttributes overwrites each attribute it finds and leaves the others unchanged, and any child
 * elements are skipped. write emits only the attributes whose value differs from the defaults set
 * in resetDefaults, so values equal to those defaults produce an element with no attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.common.lang.xml.XmlWriter;

public class WebPublishProperties extends FormElementBase {

    private boolean css;
    private boolean thicket;
    private boolean longFileNames;
    private boolean vml;
    private boolean allowPng;
    private int targetScreenSize;
    private long dpi;
    private long codePage;

    public WebPublishProperties() {
        init();
    }

    public WebPublishProperties(XmlReader reader) {
        load(reader);
    }

    @Override
    protected void readElement(XmlReader reader) {
        String rootName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 is a start element, 15 an end element; skip() already advances the reader.
        boolean read = false;
        while (read && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), rootName)) {
                break;
            }
            read = false;
            if (reader.getNodeType() == 1) {
                // With no cases, every child element is skipped and its content dropped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        read = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void resetDefaults() {
        // These values are the reference that write compares against. css, thicket and
        // longFileNames default to true and vml and allowPng to false, so each boolean is written
        // only when it differs from its default.
        this.css = true;
        this.thicket = true;
        this.longFileNames = true;
        this.vml = false;
        this.allowPng = false;
        // targetScreenSize is stored as the int that ScreenResolution.parseValue returns, never as
        // its text form.
        this.targetScreenSize = DEFAULT_TARGET_SCREEN_SIZE;
        this.dpi = 96L;
        // 4294967295 marks codePage as unset, so write leaves it out until a codePage attribute
        // supplies another value.
        this.codePage = 4294967295L;
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not element attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Example: an attribute dpi="120" has index 6, is parsed as a number, and passes
            // through BitOps.convert before it is stored; unknown names match no case and are
            // ignored.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader))) {
                case 0:
                    css = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 1:
                    thicket = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 2:
                    longFileNames = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 3:
                    vml = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 4:
                    allowPng = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 5:
                    // The text goes in through ScreenResolution.parseValue and comes back out
                    // through formatValue in write, so the written text is whatever formatValue
                    // produces for that int.
                    targetScreenSize = ScreenResolution.parseValue(reader.getValue());
                    break;

                case 6:
                    dpi = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;

                case 7:
                    codePage = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
            }
        }
        // Puts the reader back on the element so the isEmptyElement() check in readElement tests
        // the element, not the last attribute.
        reader.moveToElement();
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String elemName, XmlWriter writer, String name) {
        writer.writeStartElement(elemName, name, null);
        {
            // Booleans whose default is true are written only when false, so their written value
            // is always "0"; those that default to false are only ever written as "1".
            if (!css) {
                writer.writeAttribute("css", css ? "1" : "0");
            }
            if (!thicket) {
                writer.writeAttribute("thicket", thicket ? "1" : "0");
            }
            if (!longFileNames) {
                writer.writeAttribute("longFileNames", longFileNames ? "1" : "0");
            }
            if (vml) {
                writer.writeAttribute("vml", vml ? "1" : "0");
            }
            if (allowPng) {
                writer.writeAttribute("allowPng", allowPng ? "1" : "0");
            }
            // The comparison is on ints, so any text that parsed to the same value as 800x600 is
            // omitted.
            if (targetScreenSize != DEFAULT_TARGET_SCREEN_SIZE) {
                writer.writeAttribute("targetScreenSize", ScreenResolution.formatValue(targetScreenSize));
            }
            // Both sides go through BitOps.convert(…, 10) before comparing. Example: a dpi of 96
            // is left out, while a dpi of 120 is written as "120".
            if (BitOps.convert(dpi, 10) != BitOps.convert(96L, 10)) {
                writer.writeAttribute("dpi", ValueConverter.formatNumber(dpi));
            }
            if (BitOps.convert(codePage, 10) != BitOps.convert(4294967295L, 10)) {
                writer.writeAttribute("codePage", ValueConverter.formatNumber(codePage));
            }
        }
        writer.writeEndElement();
    }

    public static abstract class Listener extends ElementBase {

        public abstract void accept(WebPublishProperties item);
    }

    public static abstract class Creator extends ElementBase {
    }

    /**
     * Parsed once when the class loads; resetDefaults and write both use it, so the default value
     * and the omission test stay in step.
     */
    public static final int DEFAULT_TARGET_SCREEN_SIZE = ScreenResolution.parseValue("800x600");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("css", "thicket", "longFileNames", "vml", "allowPng",
            "targetScreenSize", "dpi", "codePage");
}

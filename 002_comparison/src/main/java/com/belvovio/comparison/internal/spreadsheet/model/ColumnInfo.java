/*
 * Models one column-range element: min and max bound the range, and eight further attributes are
 * optional values. readAttributes parses recognised attributes into fields, readContent skips
 * every child element, and write emits the element again. min and max are always written, while
 * every other attribute is written only when its field differs from the value resetDefaults
 * assigns. The getters expose the range bounds and the hidden flag.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.engine.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.office.engine.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.DoubleUtil;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.engine.shapes.base.common.xml.XmlWriter;

public class ColumnInfo extends FormElementBase {
    /** First column affected. */
    private long min;
    /** Last column affected. */
    private long max;
    /**
     * NaN marks an absent width; write emits width only when it is not NaN, so any real value,
     * including 0, is written.
     */
    private double width;
    /**
     * Zero is the default style, and a parsed style of 0 is not written back.
     */
    private long style;
    private boolean hidden;
    private boolean bestFit;
    private boolean customWidth;
    private boolean phonetic;
    /**
     * Parsed with ValueConverter.toByte and written only when non-zero.
     */
    private byte outlineLevel;
    private boolean collapsed;

    private static final NameIndex ATTRIBUTES = new NameIndex("min", "max", "width", "style", "hidden", "bestFit", "customWidth", "phonetic", "outlineLevel", "collapsed");

    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 15 closes this element; node type 1 is a child element, which is skipped.
        boolean outerLoop = false;
        // outerLoop is true only right after reader.skip(), which has already moved the reader
        // past the skipped child, so the following node is checked without calling read() again.
        while (outerLoop && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                return;
            }

            outerLoop = false;
            if (reader.getNodeType() == 1) {
                // Child names are looked up in the attribute table, but the switch has only a
                // default branch, so every child element is skipped whatever its name.
                switch (ATTRIBUTES.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        outerLoop = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Unrecognised names match no case and leave every field unchanged.
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    min = BitOps.castLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 1:
                    max = BitOps.castLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 2:
                    width = parseDouble(reader.getValue());
                    break;
                case 3:
                    style = BitOps.castLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                case 4:
                    hidden = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 5:
                    bestFit = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 6:
                    customWidth = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    phonetic = ValueConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    outlineLevel = ValueConverter.toByte(reader.getValue());
                    break;
                case 9:
                    collapsed = ValueConverter.toBoolean(reader.getValue());
                    break;
            }
        }

        // Moves the reader back from its last attribute to the element, so readContent's
        // isEmptyElement check tests the element.
        reader.moveToElement();
    }

    public ColumnInfo(XmlReader reader) {
        readElement(reader);
    }

    public ColumnInfo() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // min and max are not reset here, so unless set elsewhere they keep Java's default of 0,
        // and write emits them regardless.
        width = Double.NaN;
        style = 0L;
        hidden = false;
        bestFit = false;
        customWidth = false;
        phonetic = false;
        outlineLevel = 0;
        collapsed = false;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String tagPrefix, XmlWriter writer, String tagName) {
        writer.writeStartElement(tagPrefix, tagName, null);
        // Unlike the other attributes, min and max have no not-set marker and are written
        // unconditionally.
        writer.writeAttributeString("min", ValueConverter.formatLong(min));
        writer.writeAttributeString("max", ValueConverter.formatLong(max));
        if (!DoubleUtil.isNaN(width)) {
            writer.writeAttributeString("width", ValueConverter.formatDouble(width));
        }
        if (BitOps.castLong(Long.valueOf(style), 10) != BitOps.castLong(Long.valueOf(0L), 10)) {
            writer.writeAttributeString("style", ValueConverter.formatLong(style));
        }
        if (hidden) {
            // Inside this branch hidden is true, so the value written is always "1"; the same
            // holds for the other boolean attributes below.
            writer.writeAttributeString("hidden", hidden ? "1" : "0");
        }
        if (bestFit) {
            writer.writeAttributeString("bestFit", bestFit ? "1" : "0");
        }
        if (customWidth) {
            writer.writeAttributeString("customWidth", customWidth ? "1" : "0");
        }
        if (phonetic) {
            writer.writeAttributeString("phonetic", phonetic ? "1" : "0");
        }
        if (BitOps.castByte(Byte.valueOf(outlineLevel), 6) != BitOps.castByte(Byte.valueOf((byte) 0), 6)) {
            writer.writeAttributeString("outlineLevel", ValueConverter.formatByte(outlineLevel));
        }
        if (collapsed) {
            writer.writeAttributeString("collapsed", collapsed ? "1" : "0");
        }
        writer.writeEndElement();
    }

    /**
     * Returns the lower bound as parsed; no check keeps it at or below max.
     */
    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public boolean isHidden() {
        return hidden;
    }

    public static abstract class ColumnInfoBase extends ElementBase {
    }

    public static abstract class ColumnInfoBaseAlt extends ElementBase {
    }
}

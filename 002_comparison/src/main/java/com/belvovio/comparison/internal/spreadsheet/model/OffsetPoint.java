/*
 * Holds an x and y offset taken from the x and y attributes of an element and writes them back the
 * same way. Each parsed attribute number is divided by 12700 on read and multiplied by 12700 on
 * write, and the getters and setters use the divided scale. Child elements are skipped and not
 * kept, and attributes other than x and y are ignored.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class OffsetPoint extends FormElementBase {
    private double xOffset;
    private double yOffset;

    /**
     * Subclasses supply create to build an OffsetPoint.
     */
    public static abstract class OffsetPointReaderFactory extends ElementBase {
        public abstract OffsetPoint create();
    }

    public static abstract class OffsetPointReaderBase extends ElementBase {
    }

    /**
     * Shared by attribute and child lookup; index 0 is x and 1 is y, matching the cases in
     * readAttributes.
     */
    private static final NameIndex xyKeys = new NameIndex("x", "y");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader is already positioned, so only the end of input is checked.
        boolean flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // Stop at the end element that matches the start element.
            if (!(reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
                break;
            }
            flag = false;
            if (reader.getNodeType() == 1) {
                // Only a default branch exists, so every child, even one named x or y, is skipped
                // and flag is set.
                switch (xyKeys.indexOf(reader.getName())) {
                    // No child elements.
                    default: {
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Skip xmlns attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Names outside the list fall to default and leave the offsets unchanged; a repeated x
            // or y overwrites the earlier value.
            switch (xyKeys.indexOf(getAttributeName(reader))) {
                case 0: {
                    // For example x="63500" parses to 63500 and gives an xOffset of 5.0.
                    xOffset = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                case 1: {
                    yOffset = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                // Don't process other attributes.
                default: {
                    break;
                }
            }
        }
        // Moves the reader back from its last attribute onto the element, so the empty-element
        // check and child loop in readContent see the element.
        reader.moveToElement();
    }

    public OffsetPoint(XmlReader reader) {
        readElement(reader);
    }

    public OffsetPoint() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // NaN marks an offset that has not been set, so it can be told apart from a real 0 with
        // Double.isNaN.
        xOffset = Double.NaN;
        yOffset = Double.NaN;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // x and y are always written, x first, even when NaN. An xOffset of 5.0 becomes 63500,
        // then passes through MathHelper.round, BitOps.convert with 14 and ValueConverter.format.
        writer.writeAttributeString("x", ValueConverter.format(BitOps.convert(MathHelper.round(xOffset * 12700d), 14)));
        writer.writeAttributeString("y", ValueConverter.format(BitOps.convert(MathHelper.round(yOffset * 12700d), 14)));
        writer.writeEndElement();
    }

    public double getXOffset() {
        return xOffset;
    }

    public void setXOffset(double value) {
        // Any double is stored without checks and only reaches the output on the next write.
        xOffset = value;
    }

    public double getYOffset() {
        return yOffset;
    }

    public void setYOffset(double value) {
        yOffset = value;
    }

}

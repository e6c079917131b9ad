/*
 * Holds x, y and z offsets taken from the x, y and z attributes of an element and writes all three
 * back. Reading divides each parsed number by 12700 and writing multiplies by 12700 before
 * rounding, so the accessors work in the divided scale. Child elements are skipped and not kept,
 * and other attributes are ignored.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class OffsetPoint3D extends FormElementBase {
    private double xOffset;
    private double yOffset;
    private double zOffset;

    /**
     * Index 0 is x, 1 is y and 2 is z; the cases in readAttributes rely on that order, and the
     * same list is used to look up child names.
     */
    private static final NameIndex xyzKeys = new NameIndex("x", "y", "z");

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
                // No case labels exist, so each child element, whatever its name, is skipped and
                // flag is set so the loop handles the node the skip lands on without reading past
                // it.
                switch (xyzKeys.indexOf(reader.getName())) {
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
            // A name outside the list reaches default and changes nothing; a repeated attribute
            // overwrites the earlier value.
            switch (xyzKeys.indexOf(getAttributeName(reader))) {
                case 0: {
                    xOffset = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                case 1: {
                    yOffset = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                case 2: {
                    // For example z="25400" parses to 25400 and gives a zOffset of 2.0.
                    zOffset = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                // Don't process other attributes.
                default: {
                    break;
                }
            }
        }
        // Returns the reader from the last attribute to the element before readContent tests
        // isEmptyElement and reads children.
        reader.moveToElement();
    }

    public OffsetPoint3D(XmlReader reader) {
        readElement(reader);
    }

    public OffsetPoint3D() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // All three start as NaN, so an unset axis can be told from 0 with Double.isNaN.
        xOffset = Double.NaN;
        yOffset = Double.NaN;
        zOffset = Double.NaN;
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
        // Each axis is always written in x, y, z order, NaN included; a zOffset of 2.0 becomes
        // 25400 before MathHelper.round, BitOps.convert with 14 and formatting.
        writer.writeAttributeString("x", ValueConverter.format(BitOps.convert(MathHelper.round(xOffset * 12700d), 14)));
        writer.writeAttributeString("y", ValueConverter.format(BitOps.convert(MathHelper.round(yOffset * 12700d), 14)));
        writer.writeAttributeString("z", ValueConverter.format(BitOps.convert(MathHelper.round(zOffset * 12700d), 14)));
        writer.writeEndElement();
    }

    public double getXOffset() {
        return xOffset;
    }

    public void setXOffset(double value) {
        xOffset = value;
    }

    public double getYOffset() {
        return yOffset;
    }

    public void setYOffset(double value) {
        yOffset = value;
    }

    public double getZOffset() {
        return zOffset;
    }

    /**
     * Setters store any double without checks; the value only reaches the output on the next
     * write.
     */
    public void setZOffset(double value) {
        zOffset = value;
    }

}

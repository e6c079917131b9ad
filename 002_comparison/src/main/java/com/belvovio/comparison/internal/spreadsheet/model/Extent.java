/*
 * Holds a width and height taken from the cx and cy attributes of an element and writes them back
 * in the same form. Reading divides each parsed attribute number by 12700 and writing multiplies
 * by 12700 before rounding, so the getters and setters work in the divided scale. Child elements
 * are never kept, because readContent skips each one, and attributes other than cx and cy are
 * ignored.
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

public class Extent extends FormElementBase {
    private double width;
    private double height;

    /**
     * Subclasses supply create to build an Extent.
     */
    public static abstract class ExtentReaderFactory extends ElementBase {
        public abstract Extent create();
    }

    public static abstract class ExtentReaderBase extends ElementBase {
    }

    /**
     * One key list serves both attribute lookup and child lookup; index 0 is cx and 1 is cy, and
     * the cases in readAttributes depend on that order.
     */
    private static final NameIndex extentKeys = new NameIndex("cx", "cy");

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
                // With no case labels, even a child named cx or cy falls to default and is
                // skipped.
                switch (extentKeys.indexOf(reader.getName())) {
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
            // A name outside the key list reaches default, so unknown attributes leave width and
            // height as they were.
            switch (extentKeys.indexOf(getAttributeName(reader))) {
                case 0: {
                    // For example cx="254000" parses to 254000 and gives a width of 20.0; a
                    // repeated cx attribute overwrites the earlier value.
                    width = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                case 1: {
                    height = ValueConverter.parseNumber(reader.getValue()) / 12700d;
                    break;
                }
                // Don't process other attributes.
                default: {
                    break;
                }
            }
        }
        // Returns the reader from its last attribute to the element itself, so the isEmptyElement
        // check and child loop in readContent start from the element.
        reader.moveToElement();
    }

    public Extent(XmlReader reader) {
        readElement(reader);
    }

    public Extent() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // NaN rather than 0 lets a caller tell an unset size from a real zero with Double.isNaN.
        width = Double.NaN;
        height = Double.NaN;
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
        // Both attributes are always written, cx first, even when a size is NaN. A width of 20.0
        // becomes 254000, then passes through MathHelper.round, BitOps.convert with 14 and
        // ValueConverter.format.
        writer.writeAttributeString("cx", ValueConverter.format(BitOps.convert(MathHelper.round(width * 12700d), 14)));
        writer.writeAttributeString("cy", ValueConverter.format(BitOps.convert(MathHelper.round(height * 12700d), 14)));
        writer.writeEndElement();
    }

    public double getWidth() {
        return width;
    }

    /**
     * No check is made: any double, NaN or negative included, is stored as given and goes out on
     * the next write.
     */
    public void setWidth(double value) {
        width = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

}

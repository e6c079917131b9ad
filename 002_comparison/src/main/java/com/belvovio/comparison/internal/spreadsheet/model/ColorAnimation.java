/*
 * Models a color element whose red, green and blue components come from the r, g and b attributes.
 * Each component is parsed from either a percentage or an integer in thousandths, and is written
 * back as thousandths. The element has no recognized children, so reading discards every child
 * element up to a node of type 15 with this element's name. Unlike the other behaviors, write
 * always emits all three attributes, whatever their values.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlWriter;

public class ColorAnimation extends FormElementBase {
    private float red;
    private float green;
    private float blue;
    /**
     * Holds only attribute names, so no child element name has a matching case in readContent.
     */
    private static final NameIndex colorKeys = new NameIndex("r", "g", "b");

    @Override
    protected void readContent(XmlReader reader) {
        // Kept so the closing node with this element's name can be recognized.
        String elementName = reader.getName();
        // readRgb leaves the reader back on the element, so the isEmptyElement check below applies
        // to the element itself.
        readRgb(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so read() is not called again
        boolean first = false;
        while ((first && !reader.isEof()) || reader.read()) {
            first = false;
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped whole,
                // including one named r, g or b.
                switch (colorKeys.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        first = true;
                        break;
                    }
                }
            }
        }
    }

    private void readRgb(XmlReader xmlReader) {
        // read each attribute of the element
        while (xmlReader.moveToNextAttribute()) {
            // skip namespace declarations
            if ("xmlns".equals(xmlReader.getPrefix())) continue;
            // switch on the attribute name
            switch (colorKeys.indexOf(getAttributeName(xmlReader))) {
                // 'r': red value
                case 0: {
                    // All three channels follow the same rule. A value of 40% is parsed from 40
                    // and converted with BitOps.toFloat, while 40000 without a sign is read as
                    // 40000 / 1000 = 40.0.
                    red = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%' ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14) : ValueConverter.parseInt(xmlReader.getValue()) / 1000f;
                    break;
                }
                // 'g': green value
                case 1: {
                    green = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%' ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14) : ValueConverter.parseInt(xmlReader.getValue()) / 1000f;
                    break;
                }
                // 'b': blue value
                case 2: {
                    blue = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%' ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14) : ValueConverter.parseInt(xmlReader.getValue()) / 1000f;
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public ColorAnimation(XmlReader reader) {
        readElement(reader);
    }

    public ColorAnimation() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // NaN marks a channel that was not given in the XML, yet write still emits every channel.
        red = Float.NaN;
        green = Float.NaN;
        blue = Float.NaN;
    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each channel is scaled back to thousandths, so 0.5 becomes 500 after rounding and then
        // passes through BitOps.toInt before formatting.
        writer.writeAttribute("r", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(red * 1000f), 14)));
        writer.writeAttribute("g", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(green * 1000f), 14)));
        writer.writeAttribute("b", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(blue * 1000f), 14)));
        writer.writeEndElement();
    }

    public float getRed() {
        return red;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public float getGreen() {
        return green;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public float getBlue() {
        return blue;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }
}

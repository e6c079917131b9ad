/*
 * Holds one colour as three float components and converts them to and from the r, g and b
 * attributes of an element. Each attribute can be read either as a percentage ending in '%' or as
 * an integer scaled by 1000, and both forms end up on the same scale. writeElement chooses one of
 * the two output forms from the writer's usePercent flag. The components start as NaN, so a colour
 * built in code, or read without one of the attributes, keeps NaN in that channel.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class RgbColor extends ElementBase {
    private float red;
    private float green;
    private float blue;
    private final static NameIndex colorNames = new NameIndex("r", "g", "b");
    public RgbColor(XmlReader reader) {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch(colorNames.indexOf(attributeName)) {
                    case 0:
                        // A value ending in '%' is parsed without the sign, so "50%" gives 50.0.
                        // Any other value is parsed as an integer and divided by 1000, so "50000"
                        // also gives 50.0.
                        red = attributeValue.charAt(attributeValue.length() - 1) == '%' ? (float) NumberConverter.parseDouble(StringUtil.substring(attributeValue, 0, attributeValue.length() - 1)) : (float) NumberConverter.parseInt(attributeValue) / 1000;
                        return true;

                    case 1:
                        green = attributeValue.charAt(attributeValue.length() - 1) == '%' ? (float) NumberConverter.parseDouble(StringUtil.substring(attributeValue, 0, attributeValue.length() - 1)) : (float) NumberConverter.parseInt(attributeValue) / 1000;
                        return true;

                    case 2:
                        blue = attributeValue.charAt(attributeValue.length() - 1) == '%' ? (float) NumberConverter.parseDouble(StringUtil.substring(attributeValue, 0, attributeValue.length() - 1)) : (float) NumberConverter.parseInt(attributeValue) / 1000;
                        return true;

                }
                return false;
            }

        });
        // Child elements are not modelled and are skipped.
        skipChildren(reader);
    }

    public RgbColor() {
        initFields();
    }

    private void initFields() {
        // NaN marks a channel that has not been set by an attribute or a setter.
        red = Float.NaN;
        green = Float.NaN;
        blue = Float.NaN;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // In percent form the float is written with a '%' sign. Otherwise it is multiplied back by
        // 1000 and rounded to a whole number, so 50.0 becomes "50000", the inverse of the reading
        // scale.
        if (writer.usePercent) {
            writer.writeAttribute("r", StringUtil.concat(NumberConverter.formatFloat(red), "%"));
        } else {
            writer.writeAttribute("r", NumberConverter.formatInt(TypeChecks.roundToDigits(MathUtil.round(red * 1000), 14)));
        }
        if (writer.usePercent) {
            writer.writeAttribute("g", StringUtil.concat(NumberConverter.formatFloat(green), "%"));
        } else {
            writer.writeAttribute("g", NumberConverter.formatInt(TypeChecks.roundToDigits(MathUtil.round(green * 1000), 14)));
        }
        if (writer.usePercent) {
            writer.writeAttribute("b", StringUtil.concat(NumberConverter.formatFloat(blue), "%"));
        } else {
            writer.writeAttribute("b", NumberConverter.formatInt(TypeChecks.roundToDigits(MathUtil.round(blue * 1000), 14)));
        }
        writer.writeEndElement();
    }

    public final float getRed() {
        return red;
    }

    public final void setRed(float value) {
        red = value;
    }

    public final float getGreen() {
        return green;
    }

    public final void setGreen(float value) {
        green = value;
    }

    public final float getBlue() {
        return blue;
    }

    public final void setBlue(float value) {
        blue = value;
    }

}

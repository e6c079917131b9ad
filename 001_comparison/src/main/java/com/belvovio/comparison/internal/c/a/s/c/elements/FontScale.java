/*
 * Holds a font scale and a line-spacing reduction, each a float in percent, read from attributes
 * and written back in either percent or thousandths form. Parsing accepts both forms for each
 * value, and writeTo picks the output form from the writer's usePercentValues flag. Values equal
 * to their defaults, 100 and 0, are left out on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class FontScale extends OdfElementBase {

    /**
     * A value in percent, where 100 means unscaled; initDefaults sets it to 100.
     */
    private float fontScale;
    private float lnSpcReduction;

    private final static NameIndex attributeNames = new NameIndex("fontScale", "lnSpcReduction");

    public FontScale(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {

                        // A trailing '%' marks a decimal percent, so "87.5%" gives 87.5. Otherwise
                        // the text is an integer in thousandths of a percent, so "87500" / 1000
                        // gives 87.5. An empty value has no last character, so charAt throws.
                        fontScale = attrValue.charAt(attrValue.length() - 1) == '%' ?
                                (float) XmlConvert.toDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1)) :
                                ((float) XmlConvert.toInt32(attrValue)) / 1000;
                        return true;
                    }
                    case 1: {
                        // Uses the same two forms as fontScale, so "20000" and "20%" both give 20.
                        lnSpcReduction = attrValue.charAt(attrValue.length() - 1) == '%' ?
                                (float) XmlConvert.toDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1)) :
                                ((float) XmlConvert.toInt32(attrValue)) / 1000;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipChildren(reader);
    }

    public FontScale() {
        initDefaults();
    }

    private void initDefaults() {

        this.fontScale = 100;
        this.lnSpcReduction = 0;
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // An exact float comparison, so only a value of precisely 100 is left out.
        if (this.fontScale != 100) {
            if (writer.usePercentValues) {
                writer.writeAttribute("fontScale", StringUtil.concat(XmlConvert.formatSingle(this.fontScale), "%"));

            } else {
                // Converts back to thousandths: 87.5 * 1000 rounds to 87500 and is written as
                // "87500".
                writer.writeAttribute("fontScale", (XmlConvert.formatInt32(TypeChecks.castToInt32(MathUtil.round(this.fontScale * 1000), 14))));
            }
        }
        if (this.lnSpcReduction != 0) {
            if (writer.usePercentValues) {
                writer.writeAttribute("lnSpcReduction", StringUtil.concat(XmlConvert.formatSingle(this.lnSpcReduction), "%"));

            } else {
                writer.writeAttribute("lnSpcReduction", (XmlConvert.formatInt32(TypeChecks.castToInt32(MathUtil.round(this.lnSpcReduction * 1000), 14))));
            }
        }

        writer.writeEndElement();
    }

    public final float getFontScale() {
        return fontScale;
    }

    public final void setFontScale(float value) {
        fontScale = value;
    }

    public final float getLnSpcReduction() {
        return lnSpcReduction;
    }

    public final void setLnSpcReduction(float value) {
        lnSpcReduction = value;
    }
}

/*
 * Holds an HSL color's hue, saturation and luminance as floats, read from an element's h, s and l
 * attributes and written back as the same attributes. The reading constructor divides the integer
 * hue by 60000. It accepts saturation and luminance either as a percent string or as an integer
 * divided by 1000, so both spellings land on one scale. writeElement reverses these conversions
 * and picks the percent or integer form from the writer's usePercent flag. Both constructors first
 * set every component to NaN, which stays until an attribute or a setter replaces it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.base.shared.platform.system.StringHelper;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.Converter;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.XmlReader;

/**
 * Represents the HSL color model.
 */
public class HslColor2 extends ElementBase {
    /**
     * Represents the @h attribute.
     */
    private float hue;
    /**
     * Represents the @s attribute.
     */
    private float saturation;
    /**
     * Represents the @l attribute.
     */
    private float luminance;

    /**
     * The position of a name in this index selects the switch case in the attribute handler: h is
     * 0, s is 1 and l is 2.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "h",
            "s",
            "l"
    );

    /**
     * Initializes an instance of the {@link HslColor2} class from the {@link XmlReader} instance.
     *
     * @param source {@link XmlReader} instance to initialize the {@link HslColor2} object.
     */
    public HslColor2(final XmlReader source) {
        initValues();
        parseAttributes(
                source, new AttributeHandler() {
                    @Override
                    public boolean handleAttribute(String localName, String value) {
                        switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                            case 0:
                                // Example: "5400000" becomes 5400000 / 60000 = 90.0.
                                hue = Converter.parseLong(value) / 60000.0f;
                                return true;
                            case 1:
                                // A trailing '%' decides the form: "50%" has its last character
                                // cut off and parses to 50.0, while "50000" is divided by 1000,
                                // which also gives 50.0.
                                saturation = value.charAt(value.length() - 1) == '%' ? (float)Converter.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : Converter.parseFloat(value) / 1000.0f;
                                return true;
                            case 2:
                                // The same two forms as for s are accepted, giving the same scale.
                                luminance = value.charAt(value.length() - 1) == '%' ? (float)Converter.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : Converter.parseFloat(value) / 1000.0f;
                                return true;
                            default:
                                // Any name outside the index is reported as not handled by this
                                // class.
                                return false;
                        }
                    }
                }
        );
        // Child elements are not parsed or stored; skipChildren is called instead of
        // parseChildren.
        skipChildren(source);
    }

    /**
     * Initializes an empty instance of the {@link HslColor2} class.
     */
    public HslColor2() {
        initValues();
    }

    private void initValues() {
        this.hue = Float.NaN;
        this.saturation = Float.NaN;
        this.luminance = Float.NaN;
    }

    @Override
    public void writeElement(String nsAlias, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name) {
        writer.writeStartElement(nsAlias, name, null);
        // The scaling is the inverse of parsing: a hue of 90.0 becomes round(90.0 * 60000) =
        // 5400000 before truncateBits.
        writer.writeAttribute("h", Converter.formatInt(TypeChecks.truncateBits(MathUtil.round(this.hue * 60000.0f), 14)));
        // With usePercent, a saturation of 50.0 is written as formatFloat(50.0) followed by "%".
        // Without it, the value is written as the integer 50000.
        if (writer.usePercent) {
            writer.writeAttribute("s", StringHelper.append(Converter.formatFloat(this.saturation), "%"));
        } else {
            writer.writeAttribute("s", Converter.formatInt(TypeChecks.truncateBits(MathUtil.round(this.saturation * 1000.0f), 14)));
        }
        if (writer.usePercent) {
            writer.writeAttribute("l", StringHelper.append(Converter.formatFloat(this.luminance), "%"));
        } else {
            // This uses the same inverse scaling as s: a luminance of 50.0 is written as 50000.
            writer.writeAttribute("l", Converter.formatInt(TypeChecks.truncateBits(MathUtil.round(this.luminance * 1000.0f), 14)));
        }
        writer.writeEndElement();
    }

    /**
     * Represents the @h attribute.
     */
    public final float getHue() {
        return hue;
    }

    /**
     * Represents the @h attribute.
     */
    public final void setHue(float value) {
        hue = value;
    }

    /**
     * Represents the @s attribute.
     */
    public final float getSaturation() {
        return saturation;
    }

    /**
     * Represents the @s attribute.
     */
    public final void setSaturation(float value) {
        saturation = value;
    }

    /**
     * Represents the @l attribute.
     */
    public final float getLuminance() {
        return luminance;
    }

    /**
     * Represents the @l attribute.
     */
    public final void setLuminance(float value) {
        luminance = value;
    }
}

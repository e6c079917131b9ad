/*
 * Represents a color as three channel values plus a color-space value, all under node kind 27.
 * Static factories wrap raw floats in LengthValue objects of unit type 1, which serializes with an
 * empty suffix. NamedColorValue adds a literal that getLiteral exposes. Text output and equality
 * both go through CssSerializer.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.c.a.h.c.events.RgbaColor;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.DomUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.ObjectUtil;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.util.TypeUtils;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;

public class ColorValue extends AbstractCssValue
{
    private CssUnitValue channel1;
    private CssUnitValue channel2;
    private CssUnitValue channel3;
    /**
     * Filled with CssValues.Defaults.oneLength1 whenever the three-channel constructor is used.
     */
    private CssUnitValue colorSpace;
    
    /**
     * Delegates to the four-argument constructor, so colorSpace is never left null on this path.
     */
    public ColorValue(final CssUnitValue channel1, final CssUnitValue channel2, final CssUnitValue channel3) {
        this(CssValues.Defaults.oneLength1, channel1, channel2, channel3);
    }
    
    public ColorValue(final CssUnitValue colorSpace, final CssUnitValue channel1, final CssUnitValue channel2, final CssUnitValue channel3) {
        super(27);
        this.channel1 = channel1;
        this.channel2 = channel2;
        this.channel3 = channel3;
        this.colorSpace = colorSpace;
    }
    
    /**
     * Each channel becomes a LengthValue of type 1. For example, createNamed(255, 0, 0, "red")
     * stores three plain numbers and the literal "red".
     */
    public static ColorValue createNamed(final float redValue, final float greenValue, final float blueValue, final String literal) {
        return new NamedColorValue(LengthValue.create(redValue, 1), LengthValue.create(greenValue, 1), LengthValue.create(blueValue, 1), literal);
    }
    
	/**
	 * Uses the three-channel constructor, so the color space gets the default value.
	 */
	public static ColorValue createRgb(final float redValue, final float greenValue, final float blueValue) {
        return new ColorValue(LengthValue.create(redValue, 1), LengthValue.create(greenValue, 1), LengthValue.create(blueValue, 1));
    }

	public static ColorValue createNamedRgba(final float redValue, final float greenValue, final float blueValue, final float alphaValue, final String literal) {
        return new NamedColorValue(LengthValue.create(redValue, 1), LengthValue.create(greenValue, 1), LengthValue.create(blueValue, 1), LengthValue.create(alphaValue, 1), literal);
    }
    
    public static ColorValue createRgba(final float redValue, final float greenValue, final float blueValue, final float alphaValue) {
        return new ColorValue(LengthValue.create(redValue, 1), LengthValue.create(greenValue, 1), LengthValue.create(blueValue, 1), LengthValue.create(alphaValue, 1));
    }
    
    /**
     * Serialization is delegated entirely to CssSerializer, which also makes equality depend on
     * its output.
     */
    @Override
	public String getCSSText() {
        return CssSerializer.toCssText(this);
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    /**
     * Builds a new RgbaColor on each call around the same channel objects.
     */
    @Override
	public RgbaColor getRgbaColor() {
        return new RgbaColor(this.colorSpace, this.channel1, this.channel2, this.channel3);
    }
    
    /**
     * Returns null for plain colors; only NamedColorValue returns a literal.
     */
    public String getLiteral() {
        return null;
    }
    
    /**
     * Two colors are equal when their node kinds match and their serialized texts compare equal
     * through StringUtils.equalsText. The channel objects themselves are not compared one by one.
     */
    @Override
    protected boolean setContext(final CssValue context) {
        final ColorValue that = TypeUtils.cast(context, ColorValue.class);
        if (DomUtils.isSameRef(null, that)) {
            return false;
        }
        if (DomUtils.isSameRef(this, that)) {
            return true;
        }
        return ObjectUtil.equals(this.getNodeKind(), that.getNodeKind()) && StringUtils.equalsText(this.getCSSText(), that.getCSSText());
    }
}

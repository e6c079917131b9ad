/*
 * Holds a CSS value with a color type, an RGBA color and a MatrixValue gradient, each read through
 * an exposed getter; LengthStyle extends it with a length and a unit.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom2;

import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.RgbaColor;

@Internal
@Exposed
public class ColorStyle extends CssValue {

    @Exposed
    public int getColorType() {
        return colorType;
    }

    @Exposed
    public RgbaColor getColorValue() {
        return colorValue;
    }

    @Exposed
    public MatrixValue getGradient() {
        return gradient;
    }

    public ColorStyle() {
        super(3);
    }

    @Exposed
    public void setFontFamily(String value) {
    }

    @Exposed
    public void setFontStyle(String value, String location) {
    }

    @Exposed
    public void setBorder(int direction, String length, String color) {
    }

    /**
     * Overrides the CssValue text accessors with the cssText field, so getCSSText returns exactly
     * the last string passed to setCSSText, null included, with no parsing or formatting.
     */
    @Override
    public String getCSSText() {
        return cssText;
    }

    @Override
    public void setCSSText(String value) {
        cssText = value;
    }

    private String cssText;
    private int colorType;
    private RgbaColor colorValue;
    private MatrixValue gradient;
}

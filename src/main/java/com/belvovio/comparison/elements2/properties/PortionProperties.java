package com.belvovio.comparison.elements2.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.da;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.internal.shapes.PortionFormat;

import java.awt.Color;

/**
 * Style properties of a text portion, read from the portion's format on each call. The context is
 * the paragraph's default portion format; it is null for a portion made on its own.
 */
public class PortionProperties implements PropertyAccessor {
    private final SlidePortion portion;
    private final PortionFormat context;

    public PortionProperties(SlidePortion portion, PortionFormat context) {
        this.portion = portion;
        this.context = context;
    }

    @ComparisonAttribute(value = "FontBold")
    public final byte getFontBold() {
        return portion.mmt().lPY();
    }

    @ComparisonAttribute(value = "FontBold", enabled = false)
    public final void setFontBold(byte value) {
        portion.mmt().gD(value);
    }

    @ComparisonAttribute(value = "FontItalic")
    public final byte getFontItalic() {
        return portion.mmt().lPZ();
    }

    @ComparisonAttribute(value = "FontItalic", enabled = false)
    public final void setFontItalic(byte value) {
        portion.mmt().gE(value);
    }

    @ComparisonAttribute(value = "FontUnderline")
    public final byte getFontUnderline() {
        return portion.mmt().lQn();
    }

    @ComparisonAttribute(value = "FontUnderline", enabled = false)
    public final void setFontUnderline(byte value) {
        portion.mmt().jU(value);
    }

    @ComparisonAttribute(value = "FontHeight")
    public final float getFontHeight() {
        return portion.mmt().lQi();
    }

    @ComparisonAttribute(value = "FontHeight", enabled = false)
    public final void setFontHeight(float value) {
        portion.mmt().jT(value);
    }

    @ComparisonAttribute(value = "LatinFont")
    public final String getLatinFont() {
        return portion.mmt().lQj() == null ? null : portion.mmt().lQj().getFontName();
    }

    @ComparisonAttribute(value = "LatinFont", enabled = false)
    public final void setLatinFont(String value) {
        portion.mmt().a(value == null ? null : new da(value));
    }

    @ComparisonAttribute(value = "FontColor")
    public final Color getFontColor() {
        return portion.mmt().lPr().mfq().getColor();
    }

    @ComparisonAttribute(value = "FontColor", enabled = false)
    public final void setFontColor(Color value) {
        portion.mmt().lPr().mfq().setColor(value);
    }
}

/*
 * Adapts one font object for comparison: the flags, name, size, strike type and underline pass
 * straight through to the wrapped font, while the color is cached in a field. The cached color is
 * taken from the font at construction and replaced only by applyColor, which also writes it back.
 * As a result, the color getters see changes made through this wrapper but not changes made to the
 * font directly afterwards. setFontProperties copies every property from another font wrapper onto
 * this one.
 */
package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.cells.contracts.style.ComparisonFontBase;
import com.belvovio.comparison.internal.c.a.c.aq;
import com.belvovio.comparison.internal.c.a.c.dd;
import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

@Deprecated
public class ComparisonFont extends ComparisonFontBase {

    private final dd font;
    /**
     * Cached color; the initial new aq() is overwritten by the constructor.
     */
    private aq color = new aq();

    @Public
    public ComparisonFont(dd font) {
        this.font = font;
        this.color = font.zG();
    }

    @Override
    @Public
    public Color getColor() {
        return b.i(getColorData());
    }

    /**
     * Color data is used internally (instead of standard system Color property).
     **/
    @Override
    public b getColorData() {
        // Builds the color data from the cached field's ARGB int, so the wrapped font is not
        // consulted here; getColor converts this same data to an AWT Color.
        b argb = b.rQ(color.toArgb());
        return argb;
    }

    @Override
    @Public
    public void setColor(Color value) {
        applyColor(b.h(value));
    }

    /**
     * Sets the color from internal color data.
     *
     * @param value the value
     **/
    void applyColor(b value) {
        // Rebuilds a color from the ARGB int, caches it and writes it to the font, so getColorData
        // reflects the change immediately.
        color = aq.eX(value.toArgb());
        font.b(color);
    }

    @Override
    @Public
    public boolean isBold() {
        return font.isBold();
    }

    @Override
    @Public
    public void setBold(boolean value) {
        font.setBold(value);
    }

    @Override
    @Public
    public boolean isItalic() {
        return font.isItalic();
    }

    @Override
    @Public
    public void setItalic(boolean value) {
        font.setItalic(value);
    }

    @Override
    @Public
    public boolean isNormalizeHeights() {
        return font.isNormalizeHeights();
    }

    @Override
    @Public
    public void setNormalizeHeights(boolean value) {
        font.setNormalizeHeights(value);
    }

    @Override
    @Public
    public boolean isStrikeout() {
        return font.isStrikeout();
    }

    @Override
    @Public
    public void setStrikeout(boolean value) {
        font.setStrikeout(value);
    }

    @Override
    @Public
    public boolean isSubscript() {
        return font.isSubscript();
    }

    @Override
    @Public
    public void setSubscript(boolean value) {
        font.setSubscript(value);
    }

    @Override
    @Public
    public boolean isSuperscript() {
        return font.isSuperscript();
    }

    @Override
    @Public
    public void setSuperscript(boolean value) {
        font.setSuperscript(value);
    }

    @Override
    @Public
    public String getName() {
        return font.getName();
    }

    @Override
    @Public
    public void setName(String value) {
        font.setName(value);
    }

    @Override
    @Public
    public int getSize() {
        return font.getSize();
    }

    @Override
    @Public
    public void setSize(int value) {
        font.setSize(value);
    }

    @Override
    @Public
    public int getStrikeType() {
        return font.getStrikeType();
    }

    @Override
    @Public
    public void setStrikeType(int value) {
        font.setStrikeType(value);
    }

    @Override
    @Public
    public int getUnderline() {
        return font.getUnderline();
    }

    @Override
    @Public
    public void setUnderline(int value) {
        font.setUnderline(value);
    }

    @Override
    @Public
    public void setFontProperties(ComparisonFontBase value) {
        // A null source leaves this font unchanged. Otherwise the color is applied first from the
        // source's color data, then each flag, the name, size, strike type and underline in turn,
        // each written through to the wrapped font; the source is only read.
        if (value != null) {
            applyColor(value.getColorData().brx());
            setBold(value.isBold());
            setItalic(value.isItalic());
            setNormalizeHeights(value.isNormalizeHeights());
            setStrikeout(value.isStrikeout());
            setSubscript(value.isSubscript());
            setSuperscript(value.isSuperscript());
            setName(value.getName());
            setSize(value.getSize());
            setStrikeType(value.getStrikeType());
            setUnderline(value.getUnderline());
        }
    }

    @Override
    @Public
    public Object getAsposeObject() {
        return font;
    }

}

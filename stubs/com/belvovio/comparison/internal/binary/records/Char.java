// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: one row of a shape's Character section (the format of a run of text).
package com.belvovio.comparison.internal.binary.records;

public class Char extends CellBlock {

    private int ix;

    public Char() {
        getColor();
        getColorTrans();
        getFont();
        getFontName();
        getFontScale();
        getAsianFont();
        getAsianFontName();
        getComplexScriptFont();
        getComplexScriptFontName();
        getComplexScriptSize();
        getLocalizeFont();
        getCase();
        getStyle();
        getStrikethru();
        getDblUnderline();
        getDoubleStrikethrough();
        getOverline();
        getUseVertical();
        getSize();
        getHighlight();
        getLetterspace();
        engineOnly("FontNumber", "AsianFontName", "ComplexScriptFontName", "Highlight");
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int ix) {
        this.ix = ix;
    }

    public ColorValue getColor() {
        return clr("Color");
    }

    public void setColor(ColorValue value) {
        put("Color", value);
    }

    public ad getColorTrans() {
        return dbl("ColorTrans");
    }

    /** The engine's font number, kept beside the font's name. */
    public be getFont() {
        return num("FontNumber");
    }

    public void setFont(be value) {
        put("FontNumber", value);
    }

    /** The font's name (the Font cell). */
    public Str2Value getFontName() {
        return str("Font");
    }

    public ad getFontScale() {
        return dbl("FontScale");
    }

    public be getAsianFont() {
        return num("AsianFont");
    }

    public Str2Value getAsianFontName() {
        return str("AsianFontName");
    }

    public be getComplexScriptFont() {
        return num("ComplexScriptFont");
    }

    public Str2Value getComplexScriptFontName() {
        return str("ComplexScriptFontName");
    }

    public ad getComplexScriptSize() {
        return dbl("ComplexScriptSize");
    }

    public be getLocalizeFont() {
        return num("LocalizeFont");
    }

    public be getCase() {
        return num("Case");
    }

    /** Style bits: 1 bold, 2 italic, 4 underline, 8 small caps. */
    public be getStyle() {
        return num("Style");
    }

    public be getStrikethru() {
        return num("Strikethru");
    }

    public be getDblUnderline() {
        return num("DblUnderline");
    }

    public be getDoubleStrikethrough() {
        return num("DoubleStrikethrough");
    }

    public be getOverline() {
        return num("Overline");
    }

    public be getUseVertical() {
        return num("UseVertical");
    }

    public ad getSize() {
        return dbl("Size");
    }

    public void setSize(ad value) {
        put("Size", value);
    }

    public be getHighlight() {
        return num("Highlight");
    }

    public ad getLetterspace() {
        return dbl("Letterspace");
    }
}

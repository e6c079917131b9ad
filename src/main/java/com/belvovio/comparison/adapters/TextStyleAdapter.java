/*
 * Maps each text formatting attribute of TextStyleProperties onto one wrapped bl instance, pairing
 * a getter tagged with the attribute name and a setter tagged with the same name and enabled =
 * false. No value is cached: every getter reads and every setter writes the wrapped object at call
 * time, so an instance passed to the first constructor is shared with the caller. Most attributes
 * forward one to one. Strikethrough and Highlight map to differently named fields, and the font
 * size accessors substitute values for null and for small sizes.
 */
package com.belvovio.comparison.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.document.render.bl;
import com.belvovio.comparison.changes2.nodes.properties.TextStyleProperties;

import java.awt.Color;

public class TextStyleAdapter implements TextStyleProperties {

    /**
     * Final, so an adapter stays bound to the same bl for its whole lifetime.
     */
    private final bl textStyle;

    /**
     * A null settings object is rejected so every accessor can use textStyle without checks.
     */
    public TextStyleAdapter(bl value) {
        if (value == null) {
            throw new IllegalArgumentException("textStyle");
        }

        textStyle = value;
    }

    /**
     * Starts from a fresh text style that belongs only to this adapter.
     */
    public TextStyleAdapter() {
        textStyle = new bl();
    }


    /**
     * Italic through MathFormatting, and Subscript through FontName, forward unchanged, so a read
     * right after a write returns whatever the wrapped object then reports.
     */
    @ComparisonAttribute("Italic")
    public final boolean getItalic() {
        return textStyle.isItalic();
    }

    @ComparisonAttribute(value = "Italic", enabled = false)
    public final void setItalic(boolean value) {
        textStyle.setItalic(value);
    }

    @ComparisonAttribute("Bold")
    public final boolean getBold() {
        return textStyle.isBold();
    }

    @ComparisonAttribute(value = "Bold", enabled = false)
    public final void setBold(boolean value) {
        textStyle.setBold(value);
    }

    @ComparisonAttribute("Hidden")
    public final boolean getHidden() {
        return textStyle.isHidden();

    }

    @ComparisonAttribute(value = "Hidden", enabled = false)
    public final void setHidden(boolean value) {
        textStyle.setHidden(value);
    }

    @Override
    @ComparisonAttribute("Hyperlink")
    public final boolean getHyperlink() {
        return textStyle.isHyperlink();
    }

    @Override
    @ComparisonAttribute(value = "Hyperlink", enabled = false)
    public final void setHyperlink(boolean value) {
        textStyle.setHyperlink(value);
    }

    /**
     * No null substitution here: a null address is returned as null.
     */
    @Override
    @ComparisonAttribute("HyperlinkAddress")
    public final String getHyperlinkAddress() {
        return textStyle.getHyperlinkAddress();
    }

    @Override
    @ComparisonAttribute(value = "HyperlinkAddress", enabled = false)
    public final void setHyperlinkAddress(String value) {
        textStyle.setHyperlinkAddress(value);
    }

    @ComparisonAttribute("MathFormatting")
    public final boolean getMathFormatting() {
        return textStyle.isMathFormatting();
    }

    @ComparisonAttribute(value = "MathFormatting", enabled = false)
    public final void setMathFormatting(boolean value) {
        textStyle.setMathFormatting(value);
    }

    /**
     * Strikethrough is stored as the settings' strikeout flag.
     */
    @ComparisonAttribute("Strikethrough")
    public final boolean getStrikethrough() {
        return textStyle.isStrikeout();
    }

    @ComparisonAttribute(value = "Strikethrough", enabled = false)
    public final void setStrikethrough(boolean value) {
        textStyle.setStrikeout(value);
    }

    /**
     * Subscript and Superscript are separate flags; nothing in this adapter clears one when the
     * other is set, so both can read true.
     */
    @ComparisonAttribute("Subscript")
    public final boolean getSubscript() {
        return textStyle.isSubscript();
    }

    @ComparisonAttribute(value = "Subscript", enabled = false)
    public final void setSubscript(boolean value) {
        textStyle.setSubscript(value);
    }

    @ComparisonAttribute("Superscript")
    public final boolean getSuperscript() {
        return textStyle.isSuperscript();
    }

    @ComparisonAttribute(value = "Superscript", enabled = false)
    public final void setSuperscript(boolean value) {
        textStyle.setSuperscript(value);
    }

    @ComparisonAttribute("Underline")
    public final boolean getUnderline() {
        return textStyle.isUnderline();
    }

    @ComparisonAttribute(value = "Underline", enabled = false)
    public final void setUnderline(boolean value) {
        textStyle.setUnderline(value);
    }

    /**
     * Exposed as Object, but the setter accepts only a Color or null, so a value read here can be
     * written back only if it is one of those.
     */
    @ComparisonAttribute("FontColor")
    public final Object getFontColor() {
        return textStyle.getFontColor();
    }

    /**
     * The cast requires a Color: any other type throws ClassCastException, while null passes
     * through.
     */
    @ComparisonAttribute(value = "FontColor", enabled = false)
    public final void setFontColor(Object value) {
        textStyle.setFontColor((Color) value);
    }

    /**
     * Highlight is stored as the background color.
     */
    @ComparisonAttribute("Highlight")
    public final Object getHighlight() {
        return textStyle.getBackgroundColor();
    }

    @ComparisonAttribute(value = "Highlight", enabled = false)
    public final void setHighlight(Object value) {
        // Same cast rule as setFontColor.
        textStyle.setBackgroundColor((Color) value);
    }

    @ComparisonAttribute("FontName")
    public final String getFontName() {
        // A null font name passes through unchanged in both directions.
        return textStyle.getFontName();
    }

    @ComparisonAttribute(value = "FontName", enabled = false)
    public final void setFontName(String value) {
        textStyle.setFontName(value);
    }

    /**
     * A missing size is reported as 0.
     */
    @ComparisonAttribute("FontSize")
    public final Integer getFontSize() {
        // This getter never returns null: a stored 12 reads as 12, and a stored null reads as 0.
        Integer fontSize = textStyle.getFontSize();
        return fontSize == null ? 0 : fontSize;
    }

    /**
     * Trace: a stored null reads as 0, and setFontSize(0) then stores 6, so a get followed by a
     * set changes it. A stored 8 round-trips as 8.
     */
    @ComparisonAttribute(value = "FontSize", enabled = false)
    public final void setFontSize(Integer value) {
        // Sizes below 6 are raised to 6, so 4 becomes 6 and a reported 0 cannot be written back as
        // 0. A null value throws NullPointerException on unboxing.
        textStyle.setFontSize(value < 6 ? 6 : value);
    }
}

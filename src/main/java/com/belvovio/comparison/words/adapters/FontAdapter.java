package com.belvovio.comparison.words.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.css.TextRun3;
import com.belvovio.comparison.internal.core.api.words.Underline;
import com.belvovio.comparison.words.model.format.FontBase;

import java.awt.Color;

/**
 * Adapter class for Font to FontBase class
 *
 */
public class FontAdapter implements FontBase {
    /**
     * Every accessor reads or writes through font.getFont() on each call. The adapter itself
     * stores no formatting.
     */
    private final TextRun3 font;

    public FontAdapter(TextRun3 font) {
        this.font = font;
    }

    /**
     * Gets a value indicating whether text is bold.
     */
    @ComparisonAttribute("Bold")
    public final boolean getBold2() {
        return font.getFont().getBold();
    }

    /**
     * Sets a value indicating whether text is bold.
     */
    @ComparisonAttribute(value = "Bold", enabled = false)
    public final void setBold(boolean value) {
        // This setter repeats the getter's attribute name "Bold" with enabled = false. Every
        // getter and setter pair below follows the same pattern, so keep the two names in each
        // pair identical.
        font.getFont().setBold(value);
    }

    /**
     * Gets color of the text.
     */
    @ComparisonAttribute("Color")
    public final Color getColor3() {
        // The color is returned as the java.awt.Color the wrapped font gives, with no conversion
        // here.
        return font.getFont().getColor();
    }

    /**
     * Sets color of the text.
     */
    @ComparisonAttribute(value = "Color", enabled = false)
    public final void setColor3(Color value) {
        font.getFont().setColor(value);
    }

    /**
     * Gets the name of the font.
     */
    @ComparisonAttribute("FontName")
    public final String getFontName() {
        return font.getFont().getName();
    }

    /**
     * Sets the name of the font.
     */
    @ComparisonAttribute(value = "FontName", enabled = false)
    public final void setFontName(String value) {
        font.getFont().setName(value);
    }

    /**
     * Gets highlight color of the text.
     */
    @ComparisonAttribute("HighlightColor")
    public final Color getHighlightColor() {
        return font.getFont().getHighlightColor();
    }

    /**
     * Sets highlight color of the text.
     */
    @ComparisonAttribute(value = "HighlightColor", enabled = false)
    public final void setHighlightColor(Color value) {
        font.getFont().setHighlightColor(value);
    }

    /**
     * Gets a value indicating whether text is italic.
     */
    @ComparisonAttribute("Italic")
    public final boolean getItalic2() {
        return font.getFont().getItalic();
    }

    /**
     * Sets a value indicating whether text is italic.
     */
    @ComparisonAttribute(value = "Italic", enabled = false)
    public final void setItalic(boolean value) {
        font.getFont().setItalic(value);
    }

    /**
     * Underline style of the text.
     */
    @ComparisonAttribute("Underline")
    public final String getUnderline() {
        // Underline is exposed as a name from Underline.getName, not as the underlying value. The
        // setter converts it back with Underline.parse, so copyFrom relies on getter output being
        // accepted by parse.
        return Underline.getName(font.getFont().getUnderline());
    }

    /**
     * Underline style of the text.
     */
    @ComparisonAttribute(value = "Underline", enabled = false)
    public final void setUnderline(String value) {
        font.getFont().setUnderline(Underline.parse(value));
    }

    /**
     * True if all lowercase letters appear as capital letters of two different sizes.
     */
    @ComparisonAttribute("SmallCaps")
    public final boolean getSmallCaps() {
        return font.getFont().getSmallCaps();
    }

    /**
     * True if all lowercase letters appear as capital letters of two different sizes.
     */
    @ComparisonAttribute(value = "SmallCaps", enabled = false)
    public final void setSmallCaps(boolean value) {
        font.getFont().setSmallCaps(value);
    }

    /**
     * Size of the text.
     */
    @ComparisonAttribute("Size")
    public final double getSize() {
        return font.getFont().getSize();
    }

    /**
     * Size of the text.
     */
    @ComparisonAttribute(value = "Size", enabled = false)
    public final void setSize(double value) {
        font.getFont().setSize(value);
    }

    /**
     * True if characters are Subscript.
     */
    @ComparisonAttribute("Subscript")
    public final boolean getSubscript() {
        return font.getFont().getSubscript();
    }

    /**
     * True if characters are Subscript.
     */
    @ComparisonAttribute(value = "Subscript", enabled = false)
    public final void setSubscript(boolean value) {
        font.getFont().setSubscript(value);
    }

    /**
     * True if characters are Superscript.
     */
    @ComparisonAttribute("Superscript")
    public final boolean getSuperscript() {
        return font.getFont().getSuperscript();
    }

    /**
     * True if characters are Superscript.
     */
    @ComparisonAttribute(value = "Superscript", enabled = false)
    public final void setSuperscript(boolean value) {
        font.getFont().setSuperscript(value);
    }

    /**
     * Underline color of the text.
     */
    @ComparisonAttribute("UnderlineColor")
    public final Color getUnderlineColor() {
        return font.getFont().getUnderlineColor();
    }

    /**
     * Underline color of the text.
     */
    @ComparisonAttribute(value = "UnderlineColor", enabled = false)
    public final void setUnderlineColor(Color value) {
        font.getFont().setUnderlineColor(value);
    }

    /**
     * True if characters are Strike Through.
     */
    @ComparisonAttribute("StrikeThrough")
    public final boolean getStrikeThrough() {
        return font.getFont().getStrikeThrough();
    }

    /**
     * True if characters are Strike Through.
     */
    @ComparisonAttribute(value = "StrikeThrough", enabled = false)
    public final void setStrikeThrough(boolean value) {
        font.getFont().setStrikeThrough(value);
    }

    /**
     * True if characters are Double Strike Through.
     */
    @ComparisonAttribute("DoubleStrikeThrough")
    public final boolean getDoubleStrikeThrough() {
        return font.getFont().getDoubleStrikeThrough();
    }

    /**
     * True if characters are Double Strike Through.
     */
    @ComparisonAttribute(value = "DoubleStrikeThrough", enabled = false)
    public final void setDoubleStrikeThrough(boolean value) {
        font.getFont().setDoubleStrikeThrough(value);
    }

    /**
     * Copies the attributes of the specified font to this font.
     */
    @Override
    @ComparisonAttribute(value = "", verbose = true)
    public final void copyFrom(FontBase font) {
        // This copies only when the argument is a FontAdapter. A null or any other FontBase
        // implementation leaves this font unchanged, and no error is raised.
        FontAdapter that = font instanceof FontAdapter ? (FontAdapter) font : null;
        if (that != null) {
            // Every value passes through this class's own getter and setter, so Underline travels
            // as a name string and back through parse. All thirteen exposed properties are listed
            // here. A property added to the class is not copied unless it is also added to this
            // list.
            this.setSize(that.getSize());
            this.setBold(that.getBold2());
            this.setColor3(that.getColor3());
            this.setFontName(that.getFontName());
            this.setItalic(that.getItalic2());
            this.setSmallCaps(that.getSmallCaps());
            this.setUnderline(that.getUnderline());
            this.setUnderlineColor(that.getUnderlineColor());
            this.setHighlightColor(that.getHighlightColor());
            this.setSubscript(that.getSubscript());
            this.setSuperscript(that.getSuperscript());
            this.setStrikeThrough(that.getStrikeThrough());
            this.setDoubleStrikeThrough(that.getDoubleStrikeThrough());
        }
    }
}

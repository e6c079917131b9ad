/*
 * Collects text formatting (style flags, font name and size, font and background colors) behind
 * chained setters, and reduces it to a style bit mask, a script position and a hash. The type
 * parameter lets each setter return the subclass type, so chains on a subclass keep its own
 * methods available. Superscript and subscript exclude each other, and the font size is
 * range-checked while null stands for the platform default.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.core.document.render.platform.drawing.ColorValue2;
import com.belvovio.comparison.internal.core.document.render.platform.drawing.PlatformFonts;
import com.belvovio.comparison.internal.core.document.render.platform.util.HashUtil;

import java.awt.Color;

/// <summary>
/// Fluent builder of text formatting settings
/// </summary>
public class TextStyleBuilder<T extends TextStyleBuilder>
{
    public final boolean isBold() {
        return bold;
    }
    private boolean bold;

    public final T setBold(boolean value) {
        bold = value;
        // This is an unchecked cast to T: the caller gets back this same object, typed as the
        // subclass it declared.
        return (T)this;
    }

    public final boolean isItalic() {
        return italic;
    }
    private boolean italic;

    public final T setItalic(boolean value) {
        italic = value;
        return (T)this;
    }

    public final boolean isUnderline() {
        return underline;
    }
    private boolean underline;

    public final T setUnderline(boolean value) {
        underline = value;
        return (T)this;
    }

    public final boolean isStrikeout() {
        return strikeout;
    }
    private boolean strikeout;

    public final T setStrikeout(boolean value) {
        strikeout = value;
        return (T)this;
    }

    public final boolean isSuperscript() {
        return superscript;
    }
    private boolean superscript;

    public final T setSuperscript(boolean value) {
        // Turning superscript on clears subscript first. setSubscript(false) does not call back
        // here, so there is no recursion. Setting false leaves subscript untouched.
        if (value) {
            setSubscript(false);
        }

        superscript = value;
        return (T)this;
    }

    public final boolean isSubscript() {
        return subscript;
    }
    private boolean subscript;

    public final T setSubscript(boolean value) {
        // Mirror of setSuperscript: turning subscript on switches superscript off, and turning it
        // off changes nothing else.
        if (value) {
            setSuperscript(false);
        }

        subscript = value;
        return (T)this;
    }

    public final String getFontName() {
        return fontName;
    }
    private String fontName;

    public final T setFontName(String value) {
        fontName = value;
        return (T)this;
    }

    public final Integer getFontSize() {
        return getFontSizeValue();
    }

    /**
     * Both bounds are in the same units as the stored size, converted from 12 and 288 through
     * StyleNode.toUnits. Both ends are inclusive.
     */
    static final int MIN_FONT_SIZE = StyleNode.toUnits(12);
    static final int MAX_FONT_SIZE = StyleNode.toUnits(288);
    private Integer fontSize;

    public final T setFontSize(Integer value) {
        // Null skips both checks and clears the size, and getEffectiveFontSize then substitutes
        // the platform default.
        if (value != null && value < MIN_FONT_SIZE) {
            throw new IllegalArgumentException(String.format("FontSize MUST BE greater or equal to %d", MIN_FONT_SIZE));
        }
        if (value != null && MAX_FONT_SIZE < value) {
            throw new IllegalArgumentException(String.format("FontSize MUST BE less or equal to %d", MAX_FONT_SIZE));
        }
        setFontSizeValue(value);
        return (T)this;
    }
    /// <summary>
    /// Fontsize in units
    /// </summary>
    final Integer getFontSizeValue() {
        return fontSize;
    }
    final void setFontSizeValue(Integer value) {
        fontSize = value;
    }

    static float getDefaultFontSize() {
        return PlatformFonts.getDefaultFont().getSize();
    }

    final float getEffectiveFontSize() {
        // A set size is returned as stored, in units. Only when it is null does the default font's
        // size apply.
        if (getFontSize() != null) {
            return getFontSize();
        }

        return getDefaultFontSize();
    }

    public final Color getFontColor() {
        return ColorValue2.toAwtColor(getFontColorValue());
    }

    ColorValue2 getFontColorValue() {
        return fontColorValue.copy();
    }

    /**
     * Both colors start as a new ColorValue2, so their getters work before any setter is called.
     */
    private ColorValue2 fontColorValue = new ColorValue2();
    public final T setFontColor(Color value) {
        setFontColorValue(ColorValue2.fromAwtColor(value));

        return (T)this;
    }

    void setFontColorValue(ColorValue2 value) {
        fontColorValue = value.copy();
    }

    public final Color getBackgroundColor() {
        return ColorValue2.toAwtColor(getBackgroundColorValue());
    }

    ColorValue2 getBackgroundColorValue() {
        return backgroundColorValue.copy();
    }

    private ColorValue2 backgroundColorValue = new ColorValue2();
    public final T setBackgroundColor(Color value) {
        setBackgroundColorValue(ColorValue2.fromAwtColor(value));

        return (T)this;
    }

    void setBackgroundColorValue(ColorValue2 value) {
        backgroundColorValue = value.copy();
    }

    public final int getStyleFlags() {
        // Bold is 1, italic 2, underline 4 and strikeout 8, so bold plus underline gives 5.
        // Superscript and subscript are not part of this mask.
        int flags = 0;

        if (isBold()) {
            flags |= 1;
        }
        if (isItalic()) {
            flags |= 2;
        }
        if (isUnderline()) {
            flags |= 4;
        }
        if (isStrikeout()) {
            flags |= 8;
        }

        return flags;
    }

    final int getScriptPosition() {
        int script = 0;

        // Returns 0 for normal, 1 for subscript and 2 for superscript. Subscript is checked first,
        // though the setters keep at most one of the two set.
        if (isSubscript()) {
            script = 1;
        } else if (isSuperscript()) {
            script = 2;
        }

        return script;
    }

    @Override
    public int hashCode() {
        // Folds in background color, font color, font name, size, style mask and script position.
        // Each step multiplies by 397 and XORs in the next value, and a null name or size
        // contributes 0.
        return ((((((getBackgroundColorValue().hashCode() * 397) ^ getFontColorValue().hashCode()) * 397) ^ (getFontName() != null ? getFontName().hashCode() : 0)) * 397 ^ (getFontSize() != null ? getFontSize().hashCode() : 0)) * 397 ^ HashUtil.hash(getStyleFlags())) * 397 ^ HashUtil.hash(getScriptPosition());
    }
}

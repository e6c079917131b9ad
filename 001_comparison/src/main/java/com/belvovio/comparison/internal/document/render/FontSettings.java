package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.common.Equality;
import com.belvovio.comparison.internal.document.render.core.common.BoolHash;
import com.belvovio.comparison.internal.document.render.core.common.StringHelper;
import com.belvovio.comparison.internal.document.render.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.core.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.core.interop.Cast;

import java.util.Locale;

/**
 * Holds information regarding a text font applied to document parts
 */
public final class FontSettings extends TextStyleBuilder<FontSettings> {
    /**
     * Initializes a new instance of the FontSettings class
     */
    public FontSettings() {
        setLocale(Lcid.toLocale(Lcid.fromId(1033)));
    }

    /**
     * This clears every value that isDefault checks and overrides the constructor's locale with
     * Locale.ROOT.
     */
    static FontSettings createDefault() {
        FontSettings f = new FontSettings();
        f.setFontColorValue(ColorValue2.EMPTY.copy());
        f.setFontName(null);
        f.setFontSize(null);
        f.setFontName2(null);
        f.setBackgroundColorValue(ColorValue2.EMPTY.copy());
        f.setLocale(Locale.ROOT);
        return f;
    }

    public static FontSettings createDefaultLocale() {
        FontSettings fontSettings = createDefault();
        // This differs from createDefault only in the locale, which is rebuilt from the same LCID
        // the constructor uses.
        fontSettings.setLocale(Lcid.toLocale(new Lcid(1033)));
        return fontSettings;
    }

    /**
     * Boolean value indicating whether the font is italic.
     */
    public boolean isItalic2() {
        return italic2;
    }

    /**
     * Sets a value indicating whether the font is italic.
     *
     * @param value boolean Italic value
     * @return this object
     */
    public FontSettings setItalic2(boolean value) {
        this.italic2 = value;
        return this;
    }

    private boolean italic2;

    /**
     * Boolean value indicating whether the font is bold; also true when a second font name is set.
     */
    public boolean isBold2() {
        // A non-empty second font name forces this to true. setBold2(false) therefore cannot clear
        // bold while fontName2 is set.
        return bold2 || !StringHelper.isNullOrEmpty(getFontName2());
    }

    /**
     * Sets a value indicating whether the font is bold
     *
     * @param value boolean Bold value
     * @return this object
     */
    public FontSettings setBold2(boolean value) {
        this.bold2 = value;
        return this;
    }

    private boolean bold2;

    /**
     * Second font name.
     */
    public String getFontName2() {
        return this.fontName3;
    }

    /**
     * Second font name.
     */
    public FontSettings setFontName2(String value) {
        this.fontName3 = value;
        return this;
    }

    private String fontName3;

    /**
     * Boolean value indicating whether the text is hidden.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Boolean value indicating whether the text is hidden.
     *
     * @param value boolean Hidden value
     * @return this object
     */
    public FontSettings setHidden(boolean value) {
        this.hidden = value;
        return this;
    }

    private boolean hidden;

    /**
     * Gets the locale, or {@link Locale#ROOT} when none is set.
     */
    public Locale getLocale() {
        // A null locale reads as Locale.ROOT. So setLocale(null) and setLocale(Locale.ROOT) are
        // equivalent for isDefault, isEqualTo and hashCode.
        if (this.locale != null)
            return this.locale;
        return Locale.ROOT;
    }

    /**
     * Sets the locale.
     */
    public FontSettings setLocale(Locale value) {
        this.locale = value;
        return this;
    }

    private Locale locale;

    /**
     * Checks if all font attributes are set by default
     *
     * @return retuns true if all properties set by default
     */
    final boolean isDefault() {
        // Through isBold2, this also requires the second font name to be empty.
        return StringHelper.isNullOrEmpty(getFontName()) &&
                (getFontColorValue().isEmpty()) &&
                (getBackgroundColorValue().isEmpty()) &&
                !isBold2() &&
                !isItalic2() &&
                !isHidden() &&
                (getLocale().equals(Locale.ROOT)) &&
                getFontSize() == null &&
                getScriptPosition() == 0 &&
                getStyleFlags() == 0;
    }

    /**
     * Resolves font size from text style
     *
     * @param style Text style
     * @return Font size value
     */
    final float resolveFrom(ParagraphStyle style) {
        if (getFontSize() != null) {
            // An explicit size has its fraction dropped, so 10.5 resolves to 10.0.
            return getFontSize().intValue();
        }

        // The style is consulted only when it sets its own font size. Otherwise the builder
        // default applies, including when style is null.
        if (style != null && style.getFontSize() != null) {
            return style.getEffectiveFontSize();
        }

        return TextStyleBuilder.getDefaultFontSize();
    }

    @Override
    public boolean equals(Object obj) {
        // A null from the cast returns false before isEqualTo is reached.
        FontSettings other = Cast.as(obj, FontSettings.class);
        if (other == null) {
            return false;
        }

        return isEqualTo(other);
    }

    public boolean isEqualTo(FontSettings other) {
        if (Equality.referenceEquals(other, null)) {
            return false;
        } else if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // bold2 is compared through isBold2, so a second font name counts as bold on both sides.
        boolean result = Equality.areEqual(isBold2(), other.isBold2());
        result = result && (Equality.areEqual(isItalic2(), other.isItalic2()));
        result = result && (Equality.areEqual(isHidden(), other.isHidden()));
        result = result && (Equality.areEqual(getFontColorValue(), other.getFontColorValue()));
        result = result && (Equality.areEqual(getFontName(), other.getFontName()));
        result = result && (Equality.areEqual(getFontSize(), other.getFontSize()));
        result = result && (Equality.areEqual(getStyleFlags(), other.getStyleFlags()));
        result = result && (Equality.areEqual(getBackgroundColorValue(), other.getBackgroundColorValue()));
        result = result && (Equality.areEqual(getFontName2(), other.getFontName2()));
        result = result && (Equality.areEqual(getLocale(), other.getLocale()));
        result = result && (Equality.areEqual(getScriptPosition(), other.getScriptPosition()));

        return result;
    }

    @Override
    public int hashCode() {
        // Each step computes (result * 397) ^ field, because * binds tighter than ^. Overflow
        // wraps silently, as int arithmetic does.
        int prime = 397;
        int result = super.hashCode();

        result = result * prime ^ BoolHash.hash(isBold2());
        result = result * prime ^ BoolHash.hash(isItalic2());
        result = result * prime ^ BoolHash.hash(isHidden());
        result = result * prime ^ (getFontName2() != null ? getFontName2().hashCode() : 0);
        result = result * prime ^ getLocale().hashCode();

        return result;
    }

    /**
     * Creates a font settings from the specific paragraph style
     *
     * @param paraStyle The paragraph style
     * @return Returns the font settings from the specific paragraph style
     */
    static FontSettings fromOptions(ParagraphStyle paraStyle) {
        // paraStyle must not be null. The locale keeps the constructor's value, and fontName2,
        // bold2, italic2 and hidden keep their field defaults.
        FontSettings result = new FontSettings();
        result.setBold(paraStyle.isBold());
        result.setItalic(paraStyle.isItalic());
        result.setUnderline(paraStyle.isUnderline());
        result.setStrikeout(paraStyle.isStrikeout());
        result.setSuperscript(paraStyle.isSuperscript());
        result.setSubscript(paraStyle.isSubscript());
        result.setFontName(paraStyle.getFontName());
        result.setFontSize(paraStyle.getFontSize());
        result.setFontColorValue(paraStyle.getFontColorValue());
        result.setBackgroundColorValue(paraStyle.getBackgroundColorValue());
        return result;
    }

    final FontSettings copySettings() {
        FontSettings clone = new FontSettings();
        clone.setFontColorValue(getFontColorValue());
        clone.setFontName(getFontName());
        clone.setFontSize(getFontSize());
        clone.setFontName2(getFontName2());
        // This copies the effective isBold2 value into bold2. A bold result from fontName2
        // therefore becomes an explicit flag on the clone.
        clone.setBold2(isBold2());
        clone.setBackgroundColorValue(getBackgroundColorValue());
        clone.setLocale(getLocale());
        clone.setHidden(isHidden());
        clone.setItalic2(isItalic2());
        clone.setBold(isBold());
        clone.setItalic(isItalic());
        clone.setUnderline(isUnderline());
        clone.setStrikeout(isStrikeout());
        clone.setSubscript(isSubscript());
        clone.setSuperscript(isSuperscript());

        return clone;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // copySettings is used instead of super.clone, so this never throws
        // CloneNotSupportedException.
        return copySettings();
    }
}

package com.belvovio.comparison.layout;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.render.model.parts.Alignment;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor;
import com.belvovio.comparison.internal.pdf.cs;
import com.belvovio.comparison.internal.pdf.hK;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.util.Objects;

/**
 * Character style of a text segment
*/
public class TextStyle implements CharacterStyle {
    /**
     * Kept only to expose the originating style; it takes no part in equals or hashCode, and stays
     * null after the no-argument constructor.
     */
    private hK source;
    
    private Color backgroundColor;
    private Color foregroundColor;
    private String fontName;
    private float fontSize;
    private boolean hyperlink;
    private boolean subscript;
    private boolean superscript;
    private boolean underline;
    private boolean strikeout;
    private String hyperlinkUrl;
    private float lineSpacing;
    private Alignment alignment;
    /**
     * Marks a style that changed in a merged comparison, with the revision it came from. Neither
     * takes part in equals, hashCode or the compared attributes.
     */
    private boolean styleChanged;
    private String revision;
    
    /**
     * Initializes a new instance of this class.
     */
    public TextStyle() {
        // The no-argument form leaves font name and hyperlink URL null; equals copes with that
        // through Objects.equals.
        backgroundColor = ColorValue2.fromDefault().toAwtColor();
        foregroundColor = ColorValue2.fromDefault().toAwtColor();
        alignment = Alignment.NONE;
    }

    /**
     * Initializes a new instance of this class.
     *
     * @param source The character style source.
     */
    public TextStyle(hK source) {
        // Defaults are set before the source is read. Background color keeps this default only
        // when the source has none.
        this.backgroundColor = ColorValue2.fromDefault().toAwtColor();
        this.foregroundColor = ColorValue2.fromDefault().toAwtColor();
        this.alignment = Alignment.NONE;
        this.source = source;
        // The source must be non-null; its members are read directly and a null source throws
        // NullPointerException.
        setFontName(source.lns().hY());
        setFontSize(source.getFontSize());
        // Alignment built from a source is never NONE, because unlisted values become LEFT.
        Alignment resultAlignment = convertAlignment(source.getHorizontalAlignment());
        setAlignment(resultAlignment);
        // Hyperlink data is not read from the source: every style built here is a non-link with an
        // empty URL.
        setHyperlink(false);
        setHyperlinkUrl("");
        setSubscript(source.isSubscript());
        setSuperscript(source.isSuperscript());
        setUnderline(source.isUnderline());
        setStrikeout(source.lBh());
        setLineSpacing(source.jwx());

        if (source.lmq() == null) {
            setBackgroundColor(ColorValue2.fromDefault().toAwtColor());
        } else {
            setBackgroundColor(source.lmq().lmM());
        }

        // Without a foreground color in the source, a fixed color is used instead of the default.
        if (source.lyi() == null) {
            setForegroundColor(DrawingColor.bM(0xff, 0, 0, 0).gRU());
        } else {
            setForegroundColor(source.lyi().lmM());
        }
    }


    /**
     * Converts the horizontal alignment of the text to an {@link Alignment}
     * @param textAlignment horizontal alignment of the text
     * @return Alignment
     */
    private Alignment convertAlignment(cs textAlignment) {
        // LEFT is the result for every value not listed in the switch below.
        Alignment alignment = Alignment.LEFT;

        // A null alignment makes this switch throw NullPointerException.
        switch (textAlignment) {
            case Center : alignment = Alignment.CENTER; break;
            case Right : alignment = Alignment.RIGHT; break;
            case FullJustify : alignment = Alignment.FULL_JUSTIFY; break;
            case Justify : alignment = Alignment.JUSTIFY; break;
            default:
                // Unmatched values are only traced, never rejected.
                ComparisonLogger.trace("HorizontalAlignment {} was skipped", textAlignment);
        }

        return alignment;
    }


    /**
     * Gets the background color.
     */
    @ComparisonAttribute("BackgroundColor")
    public final Color getBackgroundColor() {
        return this.backgroundColor;
    }
    /**
     * Sets the background color.
     */
    @ComparisonAttribute(value = "BackgroundColor", enabled = false)
    public final void setBackgroundColor(Color value) {
        this.backgroundColor = value;
    }

    /**
     * Gets the foreground color.
     */
    @Override
    @ComparisonAttribute("ForegroundColor")
    public final Color getForegroundColor() {
        return this.foregroundColor;
    }
    /**
     * Sets the foreground color.
     */
    @ComparisonAttribute(value = "ForegroundColor", enabled = false)
    public final void setForegroundColor(Color value) {
        this.foregroundColor = value;
    }

    /**
     * Gets the font name.
     */
    @Override
    @ComparisonAttribute("FontName")
    public final String getFontName() {
        return this.fontName;
    }
    /**
     * Sets the font name.
     */
    @Override
    @ComparisonAttribute(value = "FontName", enabled = false)
    public final void setFontName(String value) {
        this.fontName = value;
    }

    /**
     * Gets the font size.
     */
    @Override
    @ComparisonAttribute("FontSize")
    public final float getFontSize() {
        return this.fontSize;
    }
    /**
     * Sets the font size.
     */
    @Override
    @ComparisonAttribute(value = "FontSize", enabled = false)
    public final void setFontSize(float value) {
        this.fontSize = value;
    }

    /**
     * Gets a value indicating whether this {@link CharacterStyle} is hyperlink.
     */
    @Override
    @ComparisonAttribute("Hyperlink")
    public final boolean isHyperlink() {
        return this.hyperlink;
    }
    /**
     * Sets a value indicating whether this {@link CharacterStyle} is hyperlink.
     */
    @Override
    @ComparisonAttribute(value = "Hyperlink", enabled = false)
    public final void setHyperlink(boolean value) {
        this.hyperlink = value;
    }

    /**
     * Gets a value indicating whether this {@link CharacterStyle} is subscript.
     */
    @Override
    @ComparisonAttribute("Subscript")
    public final boolean isSubscript() {
        return this.subscript;
    }
    /**
     * Sets a value indicating whether this {@link CharacterStyle} is subscript.
     */
    @ComparisonAttribute(value = "Subscript", enabled = false)
    public final void setSubscript(boolean value) {
        this.subscript = value;
    }

    /**
     * Gets a value indicating whether this {@link CharacterStyle} is superscript.
     */
    @Override
    @ComparisonAttribute("Superscript")
    public final boolean isSuperscript() {
        return this.superscript;
    }
    /**
     * Sets a value indicating whether this {@link CharacterStyle} is superscript.
     */
    @ComparisonAttribute(value = "Superscript", enabled = false)
    public final void setSuperscript(boolean value) {
        this.superscript = value;
    }

    /**
     * Gets a value indicating whether this {@link CharacterStyle} is underline.
     */
    @Override
    @ComparisonAttribute("Underline")
    public final boolean getUnderline() {
        return this.underline;
    }
    /**
     * Sets a value indicating whether this {@link CharacterStyle} is underline.
     */
    @Override
    @ComparisonAttribute(value = "Underline", enabled = false)
    public final void setUnderline(boolean value) {
        this.underline = value;
    }

    /**
     * Gets a value indicating whether this {@link CharacterStyle} is strikeout.
     */
    @Override
    @ComparisonAttribute("Strikeout")
    public final boolean getStrikeout() {
        return this.strikeout;
    }
    /**
     * Sets a value indicating whether this {@link CharacterStyle} is strikeout.
     */
    @ComparisonAttribute(value = "Strikeout", enabled = false)
    public final void setStrikeout(boolean value) {
        this.strikeout = value;
    }

    /**
     * Gets the Hyperlink Url.
     */
    @Override
    @ComparisonAttribute("HyperlinkUrl")
    public final String getHyperlinkUrl() {
        return this.hyperlinkUrl;
    }

    /**
     * Sets the Hyperlink Url.
     *
     */
    @Override
    @ComparisonAttribute(value = "HyperlinkUrl", enabled = false)
    public final void setHyperlinkUrl(String value) {
        this.hyperlinkUrl = value;
    }

    /**
     * Gets a line spacing.
     */
    @Override
    @ComparisonAttribute("LineSpacing")
    public final float getLineSpacing() {
        return this.lineSpacing;
    }
    /**
     * Sets a line spacing.
     */
    @ComparisonAttribute(value = "LineSpacing", enabled = false)
    public final void setLineSpacing(float value) {
        this.lineSpacing = value;
    }

    /**
     * Gets text alignment
     */
    @Override
    @ComparisonAttribute("Alignment")
    public final Alignment getAlignment() {
        return this.alignment;
    }
    /**
     * Sets text alignment
     */
    @ComparisonAttribute(value = "Alignment", enabled = false)
    public final void setAlignment(Alignment value) {
        this.alignment = value;
    }
    @Override
    public final boolean isStyleChanged() {
        return this.styleChanged;
    }

    @Override
    public final void setStyleChanged(boolean value) {
        this.styleChanged = value;
    }

    @Override
    public final String getRevision() {
        return this.revision;
    }

    @Override
    public final void setRevision(String value) {
        this.revision = value;
    }

    // Extract source only for verbose result
    /**
     * Gets a source.
     */
    @ComparisonAttribute(value = "", verbose = true)
    public final hK getSource() {
        return this.source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextStyle that = (TextStyle) o;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        // The source is left out, so styles read from different sources are equal when all values
        // match.
        return Float.compare(that.fontSize, fontSize) == 0 && hyperlink == that.hyperlink && subscript == that.subscript
                && superscript == that.superscript && underline == that.underline && strikeout == that.strikeout
                && Float.compare(that.lineSpacing, lineSpacing) == 0 && alignment == that.alignment
                && Utils.colorsEqual(backgroundColor, that.backgroundColor)
                && Utils.colorsEqual(foregroundColor, that.foregroundColor)
                && Objects.equals(fontName, that.fontName)
                && Objects.equals(hyperlinkUrl, that.hyperlinkUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, again without the source.
        return Objects.hash(backgroundColor, foregroundColor, fontName, fontSize, hyperlink, subscript, superscript, underline, strikeout, hyperlinkUrl, lineSpacing, alignment);
    }
}

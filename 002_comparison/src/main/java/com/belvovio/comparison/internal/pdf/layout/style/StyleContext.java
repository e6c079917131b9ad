package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.pdf.layout.table.FontStyle;
import com.belvovio.comparison.internal.pdf.model.Color;
import com.belvovio.comparison.internal.pdf.model.Font;

/**
 * Represents style that is assigned to output of formatter.
 */
public class StyleContext {
    protected Color color;
    /**
     * Defaults to false until setEnabled is called.
     */
    protected boolean enabled;
    protected FontStyle textFont;
    protected Font font;
    /**
     * Font and specSymbolFont stay null until they are set; their getters return null rather than
     * throwing.
     */
    protected Font specSymbolFont;

    /**
     * Initializes a new instance of the StyleContext class.
     *
     */
    protected StyleContext() {

    }

    /**
     * Gets color of text.
     *
     * @return color
     */
    public Color getColor() {

        return this.color;
    }

    /**
     * Sets color of text.
     *
     * @param value Color
     */
    public void setColor(Color value) {
        // All setters reject null, so once a value is set it can't be cleared.
        FontUtils.checkNotNull(value, "color");

        this.color = value;
    }

    /**
     * Checks whether context is enabled
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets a value indicating whether context is enabled
     *
     * @param value boolean
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets current font.
     *
     * @return Font
     */
    public Font getFont() {

        return this.font;
    }

    /**
     * Sets current font.
     *
     * @param value Font
     */
    public void setFont(Font value) {
        FontUtils.checkNotNull(value, "font");

        this.font = value;
    }

    /**
     * Gets font for spec symbols.
     *
     * @return Font
     */
    public Font getSpecSymbolFont() {

        return this.specSymbolFont;
    }

    /**
     * Sets font for spec symbols.
     *
     * @param value Font
     */
    public void setSpecSymbolFont(Font value) {
        FontUtils.checkNotNull(value, "specSymbolFont");

        this.specSymbolFont = value;
    }

    /**
     * Gets font size for special symbols.
     *
     * @return int
     */
    public int getSpecSymbolFontSize() {

        // Throws only while no spec-symbol font has been set; PageStyle sets one in its
        // constructor.
        if (this.specSymbolFont == null) {
            throw new IllegalStateException("Spec symbol font should be set first");
        }

        return (int) this.specSymbolFont.getSize();
    }

    /**
     * Gets current font value.
     *
     * @return Font
     */
    public Font getFontFromStyle() {
        // The text-font getters share this guard and throw until setTextFont has been called.
        if (this.textFont == null) {
            throw new IllegalStateException("Font should be set first");
        }

        return this.textFont.getFont();
    }

    /**
     * Gets name of current font family.
     *
     * @return String
     */
    public String getFontName() {
        if (this.textFont == null) {
            throw new IllegalStateException("Font should be set first");
        }

        return this.textFont.getName();
    }

    public float getFontSize() {
        if (this.textFont == null) {
            throw new IllegalStateException("Font should be set first");
        }
        return this.textFont.getSize();
    }

    /**
     * Gets value indicating font style.
     *
     * @return int
     */
    public int getFontStyle() {
        if (this.textFont == null) {
            throw new IllegalStateException("Font should be set first");
        }

        return this.textFont.getStyle();
    }

    /**
     * Gets font style used by text part.
     *
     * @return FontStyle
     */
    public FontStyle getTextFont() {
        return this.textFont;
    }

    /**
     * Sets font style used by text part.
     *
     * @param value FontStyle
     */
    public void setTextFont(FontStyle value) {
        FontUtils.checkNotNull(value, "sFont");

        this.textFont = value;
    }
}

package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.Drawing.Color;
import com.belvovio.comparison.utils.ColorConverter;
import com.belvovio.comparison.utils.common.Public;

/**
 * Style settings for inserted/deleted/style changes items in result document.
 */
public class StyleSettings {

    /**
     * Colors are held in the internal Color type. The public getters and setters convert to and
     * from java.awt.Color on every call.
     */
    private Color fontColor;
    /**
     * fontColor stays null until setFontColor is called, but the highlight starts as a
     * default-constructed Color.
     */
    private Color highlightColor;
    private boolean bold;
    private boolean underline;
    private boolean italic;
    private boolean strikeThrough;
    private String beginSeparatorString;
    private String endSeparatorString;

    /**
     * Constructor.
     */
    @Public
    public StyleSettings() {
        highlightColor = new Color();
        // The separators start empty rather than null, so reading them yields null only if a
        // caller sets null.
        this.setBeginSeparatorString("");
        this.setEndSeparatorString("");
    }

    /**
     * Gets style setting for font color of inserted/deleted/style changes items in
     * result document.
     *
     * @return FontColor
     */
    @Public
    public java.awt.Color getFontColor() {
        return ColorConverter.ofInternal(fontColor).toJava();
    }

    /**
     * Sets style setting for font color of inserted/deleted/style changes items
     * in result document.
     *
     * @param fColor Color
     */
    @Public
    public void setFontColor(java.awt.Color fColor) {
        fontColor = ColorConverter.ofJava(fColor).toInternal();
    }

    /**
     * Gets style setting for text highlight.
     *
     * @return HighlightColor
     */
    @Public
    public final java.awt.Color getHighlightColor() {
        return Color.toJava(getHighlightColorInternal());
    }

    /**
     * The Internal accessors skip the java.awt conversion and hand over the stored object itself.
     */
    public Color getHighlightColorInternal() {
        return highlightColor;
    }

    /**
     * Sets style setting for text highlight.
     *
     * @param highlightColor
     */
    @Public
    public final void setHighlightColor(java.awt.Color highlightColor) {
        setHighlightColorInternal(Color.fromJava(highlightColor));
    }

    public void setHighlightColorInternal(Color highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * Gets style setting for bold text.
     *
     * @return boolean
     */
    @Public
    public boolean getBold() {
        return this.bold;
    }

    /**
     * Sets style setting for bold text.
     *
     * @param value
     */
    @Public
    public void setBold(boolean value) {
        // All four flags default to false, and ComparisonSettings also sets them to false
        // explicitly for each of its three styles.
        this.bold = value;
    }

    /**
     * Gets style setting for underline text.
     *
     * @return boolean
     */
    @Public
    public boolean getUnderline() {
        return this.underline;
    }

    /**
     * Sets style setting for underline text.
     *
     * @param value
     */
    @Public
    public void setUnderline(boolean value) {
        this.underline = value;
    }

    /**
     * Gets style setting for italic text.
     *
     * @return boolean
     */
    @Public
    public boolean getItalic() {
        return this.italic;
    }

    /**
     * Sets style setting for italic text.
     *
     * @param value
     */
    @Public
    public void setItalic(boolean value) {
        this.italic = value;
    }

    /**
     * Gets StrikeThrough.
     *
     * @return boolean
     */
    @Public
    public boolean getStrikeThrough() {
        return this.strikeThrough;
    }

    /**
     * Sets StrikeThrough.
     *
     * @param value
     */
    @Public
    public void setStrikeThrough(boolean value) {
        this.strikeThrough = value;
    }

    /**
     * Gets style setting for begin separator string.
     *
     * @return String
     */
    @Public
    public String getBeginSeparatorString() {
        return this.beginSeparatorString;
    }

    /**
     * Sets style setting for begin separator string.
     *
     * @param value String
     */
    @Public
    public void setBeginSeparatorString(String value) {
        this.beginSeparatorString = value;
    }

    /**
     * Gets style setting for end separator string.
     *
     * @return String
     */
    @Public
    public String getEndSeparatorString() {
        return this.endSeparatorString;
    }

    /**
     * Sets style setting for end separator string.
     *
     * @param value
     */
    @Public
    public void setEndSeparatorString(String value) {
        this.endSeparatorString = value;
    }

}

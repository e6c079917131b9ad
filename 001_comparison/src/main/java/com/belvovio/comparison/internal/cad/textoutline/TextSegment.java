/*
 * Holds the text and formatting of one run inside a TextBlock: font, size, horizontal scale,
 * emphasis flags, indents, offsets, language and similar settings, each with a plain getter and
 * setter. TextLayoutBuilder fills a starting segment with font, size, text, italic, underline and
 * width scale, and later adjusts per-segment text, padding and scale. Every property starts at the
 * Java default (false, 0 or null) until set; styleId, lineSpacingOverride and tabStop are boxed so
 * they can start as null. copy produces a field-by-field clone through Object.clone.
 */
package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.collections3.ItemList;

public class TextSegment implements Cloneable
{
    /**
     * Compared with "gdt" by the tolerance path to leave such segments unpadded.
     */
    private String fontName;
    private boolean bold;
    private float fontSize;
    /**
     * Stays 0 until set; createTextSegment sets it from a style width factor and layoutText from
     * the entity's ScaleX, with values under about 1e-4 replaced by 1.
     */
    private float horizontalScale;
    private boolean italic;
    private boolean underline;
    private boolean strikethrough;
    private boolean allCaps;
    private int baselineOffset;
    private int tracking;
    private Short styleId = null;
    /**
     * Cleared to null every time setStyleId runs.
     */
    private Integer lineSpacingOverride = null;
    /**
     * For tolerance text, padded with a space on each side unless blank, a line break or in the
     * gdt font.
     */
    private String text;
    /**
     * Segments flagged as line breaks are skipped by the tolerance padding loop.
     */
    private boolean lineBreak;
    private float leftIndent;
    private float rightIndent;
    private Integer tabStop = null;
    private DelimitedTextParts format;
    private boolean hidden;
    private float baselineShift;
    /**
     * A list reference that copy shares with the clone rather than duplicating.
     */
    private ItemList<Float> glyphWidths;
    private float paddingTop;
    /**
     * layoutText stores the text entity's oblique angle here, in radians.
     */
    private float paddingBottom;
    private boolean superscript;
    private boolean subscript;
    private double rotation;
    private String language;
    private int lineCount;
    private boolean wordWrap;
    private float scaleFactor;
    private float outlineWidth;

    public final String getFontName()
    {
        return this.fontName;
    }

    public final void setFontName(String value)
    {
        this.fontName = value;
    }

    public final boolean isBold()
    {
        return this.bold;
    }

    public final void setBold(boolean value)
    {
        this.bold = value;
    }

    public final float getFontSize()
    {
        return this.fontSize;
    }

    public final void setFontSize(float value)
    {
        this.fontSize = value;
    }

    public final float getHorizontalScale()
    {
        return this.horizontalScale;
    }

    public final void setHorizontalScale(float value)
    {
        this.horizontalScale = value;
    }

    public final boolean isItalic()
    {
        return this.italic;
    }

    public final void setItalic(boolean value)
    {
        this.italic = value;
    }

    public final boolean isUnderline()
    {
        return this.underline;
    }

    public final void setUnderline(boolean value)
    {
        this.underline = value;
    }

    public final boolean isStrikethrough()
    {
        return this.strikethrough;
    }

    public final void setStrikethrough(boolean value)
    {
        this.strikethrough = value;
    }

    public final boolean isAllCaps()
    {
        return this.allCaps;
    }

    public final void setAllCaps(boolean value)
    {
        allCaps = value;
    }

    public final int getBaselineOffset()
    {
        return this.baselineOffset;
    }

    public final void setBaselineOffset(int value)
    {
        this.baselineOffset = value;
    }

    public final int getTracking()
    {
        return this.tracking;
    }

    public final void setTracking(int value)
    {
        this.tracking = value;
    }

    public final Short getStyleId()
    {
        return this.styleId;
    }

    public final void setStyleId(Short value)
    {
        this.styleId = value;
        // The override is cleared after the style is stored, so a caller wanting both must set the
        // style first and the override second.
        this.setLineSpacingOverride(null);
    }

    public final Integer getLineSpacingOverride()
    {
        return this.lineSpacingOverride;
    }

    public final void setLineSpacingOverride(Integer value)
    {
        this.lineSpacingOverride = value;
    }

    public final String getText()
    {
        return this.text;
    }

    public final void setText(String value)
    {
        this.text = value;
    }

    public final boolean isLineBreak()
    {
        return this.lineBreak;
    }

    public final void setLineBreak(boolean value)
    {
        this.lineBreak = value;
    }

    public final float getLeftIndent()
    {
        return this.leftIndent;
    }

    public final void setLeftIndent(float value)
    {
        this.leftIndent = value;
    }

    public final float getRightIndent()
    {
        return this.rightIndent;
    }

    public final void setRightIndent(float value)
    {
        this.rightIndent = value;
    }

    public final void setTabStop(Integer value)
    {
        this.tabStop = value;
    }

    public final DelimitedTextParts getFormat()
    {
        return this.format;
    }

    public final void setFormat(DelimitedTextParts value)
    {
        this.format = value;
    }

    public final boolean isHidden()
    {
        return this.hidden;
    }

    public final void setHidden(boolean value)
    {
        this.hidden = value;
    }

    public final float getBaselineShift()
    {
        return this.baselineShift;
    }

    public final void setBaselineShift(float value)
    {
        this.baselineShift = value;
    }

    public final ItemList<Float> getGlyphWidths()
    {
        return this.glyphWidths;
    }

    public final void setGlyphWidths(ItemList<Float> value)
    {
        this.glyphWidths = value;
    }

    public final float getPaddingTop()
    {
        return this.paddingTop;
    }

    public final void setPaddingTop(float value)
    {
        this.paddingTop = value;
    }

    public final float getPaddingBottom()
    {
        return this.paddingBottom;
    }

    public final void setPaddingBottom(float value)
    {
        this.paddingBottom = value;
    }

    public final boolean isSuperscript()
    {
        return this.superscript;
    }

    public final void setSuperscript(boolean value)
    {
        this.superscript = value;
    }

    public final boolean isSubscript()
    {
        return this.subscript;
    }

    public final void setSubscript(boolean value)
    {
        this.subscript = value;
    }

    public final double getRotation()
    {
        return this.rotation;
    }

    public final void setRotation(double value)
    {
        this.rotation = value;
    }

    public final String getLanguage()
    {
        return this.language;
    }

    public final void setLanguage(String value)
    {
        this.language = value;
    }

    public final int getLineCount()
    {
        return this.lineCount;
    }

    public final void setLineCount(int value)
    {
        this.lineCount = value;
    }

    public final boolean isWordWrap()
    {
        return this.wordWrap;
    }

    public final void setWordWrap(boolean value)
    {
        this.wordWrap = value;
    }

    public final float getScaleFactor()
    {
        return this.scaleFactor;
    }

    public final void setScaleFactor(float value)
    {
        this.scaleFactor = value;
    }

    public final float getOutlineWidth()
    {
        return this.outlineWidth;
    }

    public final void setOutlineWidth(float value)
    {
        this.outlineWidth = value;
    }

    /**
     * The copy is shallow: primitive, boxed and String fields are independent, but the glyphWidths
     * list and the format object are shared, so editing the list through one segment shows in the
     * other.
     */
    public final TextSegment copy()
    {
        return (TextSegment) this.cloneObject();
    }

    /**
     * Protected and non-final, so a subclass may override it and copy then uses the override. The
     * checked CloneNotSupportedException is rethrown as IllegalStateException; since the class
     * implements Cloneable, Object.clone does not raise it here.
     */
    protected Object cloneObject()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}

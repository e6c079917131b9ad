/*
 * Holds one mutable set of marking options: three colors, four on/off text effects and two
 * separator strings, each reached through a plain getter and setter pair. No setter checks or
 * links its value to another field, so the fields can be set in any order.
 */
package com.belvovio.comparison.options.style;

import java.awt.Color;

/**
 * Style in which inserted, deleted or changed items are marked in the result document. A null
 * color leaves that color unchanged; the separators are written before and after a changed text.
 */
public class StyleSettings
{
    /**
     * Starts as null, as do the highlight and shape colors, until a setter assigns a color.
     */
    private Color fontColor;

    private Color highlightColor;

    private Color shapeColor;

    /**
     * Like the other three flags, starts false, so a new instance turns no text effect on.
     */
    private boolean bold;

    private boolean italic;

    private boolean underline;

    private boolean strikethrough;

    /**
     * Starts as an empty string rather than null, so the getter returns "" until a value is set.
     */
    private String startStringSeparator = "";

    private String endStringSeparator = "";

    public Color getFontColor()
    {
        return fontColor;
    }

    public void setFontColor(Color fontColor)
    {
        this.fontColor = fontColor;
    }

    public Color getHighlightColor()
    {
        return highlightColor;
    }

    public void setHighlightColor(Color highlightColor)
    {
        this.highlightColor = highlightColor;
    }

    public Color getShapeColor()
    {
        return shapeColor;
    }

    public void setShapeColor(Color shapeColor)
    {
        this.shapeColor = shapeColor;
    }

    public boolean isBold()
    {
        return bold;
    }

    public void setBold(boolean bold)
    {
        this.bold = bold;
    }

    public boolean isItalic()
    {
        return italic;
    }

    public void setItalic(boolean italic)
    {
        this.italic = italic;
    }

    public boolean isUnderline()
    {
        return underline;
    }

    public void setUnderline(boolean underline)
    {
        this.underline = underline;
    }

    public boolean isStrikethrough()
    {
        return strikethrough;
    }

    public void setStrikethrough(boolean strikethrough)
    {
        this.strikethrough = strikethrough;
    }

    public String getStartStringSeparator()
    {
        return startStringSeparator;
    }

    public void setStartStringSeparator(String startStringSeparator)
    {
        // Stored exactly as given, so passing null replaces the empty default with null.
        this.startStringSeparator = startStringSeparator;
    }

    public String getEndStringSeparator()
    {
        return endStringSeparator;
    }

    public void setEndStringSeparator(String endStringSeparator)
    {
        // Stored without any check, the same way as the start separator.
        this.endStringSeparator = endStringSeparator;
    }
}

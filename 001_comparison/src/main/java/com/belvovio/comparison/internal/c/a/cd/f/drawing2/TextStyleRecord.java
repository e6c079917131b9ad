/*
 * Holds text attributes on a StyleNode as plain fields: an int id and colour value, and short
 * values for font style, font size, underline, strike, align, valign, indent and spacing. Each has
 * a getter and a setter with no range checks, and each defaults to zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class TextStyleRecord extends StyleNode
{
    private int id;

    private int colorValue;

    private short fontStyle;

    private short fontSize;

    private short underline;

    private short strike;

    private short align;

    private short valign;

    private short indent;

    private short spacing;

    /**
     * Created together with the record and never replaced, because there is no setter. getOffset
     * returns this live object, so callers change the offset in place and the record sees those
     * changes.
     */
    private TextExtent offset = new TextExtent();

    public int getId()
    {
        return this.id;
    }

    public void setId(int value)
    {
        this.id = value;
    }

    public int getColorValue()
    {
        return this.colorValue;
    }

    public void setColorValue(int value)
    {
        this.colorValue = value;
    }

    public short getFontStyle()
    {
        return this.fontStyle;
    }

    public void setFontStyle(short value)
    {
        this.fontStyle = value;
    }

    public short getFontSize()
    {
        return this.fontSize;
    }

    public void setFontSize(short value)
    {
        this.fontSize = value;
    }

    public short getUnderline()
    {
        return this.underline;
    }

    public void setUnderline(short value)
    {
        this.underline = value;
    }

    public short getStrike()
    {
        return this.strike;
    }

    public void setStrike(short value)
    {
        this.strike = value;
    }

    public short getAlign()
    {
        return this.align;
    }

    public void setAlign(short value)
    {
        this.align = value;
    }

    public short getValign()
    {
        return this.valign;
    }

    public void setValign(short value)
    {
        this.valign = value;
    }

    public short getIndent()
    {
        return this.indent;
    }

    public void setIndent(short value)
    {
        this.indent = value;
    }

    public short getSpacing()
    {
        return this.spacing;
    }

    public void setSpacing(short value)
    {
        this.spacing = value;
    }

    public TextExtent getOffset()
    {
        return this.offset;
    }
}

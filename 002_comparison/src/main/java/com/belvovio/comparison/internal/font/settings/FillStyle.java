package com.belvovio.comparison.internal.font.settings;

import com.belvovio.comparison.internal.bmp.SolidPaint;

import java.awt.Color;

/**
 * Describes wmf specific fill style used by wmf graphics
 */
public class FillStyle 
{
    /** Style kind: 0 plain color, 1 empty fill, other values use kind specific data */
    int kind;

    /** Fill color */
    Color color;

    /** Kind specific data */
    int count;

    /** Constant instance of the empty fill style */
    public static final FillStyle DEFAULT;

    /**
     * DEFAULT is the empty fill (kind 1). Its black color never reaches the paint, because toPaint
     * ignores the color for kind 1.
     */
    static
    {
        DEFAULT = new FillStyle();
        DEFAULT.kind = 1;
        DEFAULT.color = Color.black;
        DEFAULT.count = 0;
    }

    /**
     * Empty constructor.
     */
    public FillStyle()
    {

    }

    /** 
     * Create a new style 
     * @param count kind specific data
     * @param color fill color
     * @param kind style kind
     */
    public FillStyle(int count, Color color, int kind)
    {
        this.count = count;
        this.color = color;
        this.kind = kind;
    }

    /**
     * Retrieve a drawing paint for the style.
     * 
     * @return paint instance
     */
    public com.belvovio.comparison.internal.bmp.FillPaint toPaint()
    {
        // Kind 0 and kind 1 are the only special cases. Every other value, negative ones included,
        // becomes a hatch paint that uses count as its data.
        if (kind == 0)
        {
            return new SolidPaint(this.color);
        }
        else if (kind == 1)
        {
            // An empty fill always gets a paint with no color, whatever color the style holds.
            return new SolidPaint(null);
        }
        else
        {
            return new com.belvovio.comparison.internal.bmp.HatchPaint(count, this.color);
        }
    }

    @Override
    public boolean equals(Object o)    {
        if (o == null || !(o instanceof FillStyle))
            return false;
        FillStyle other = (FillStyle)o;
        if(kind != other.kind)
            return false;
        // The reference check comes first, so two null colors count as equal. Only then is
        // Color.equals used.
        if( color != other.color && (color == null || !color.equals(other.color)) )
            return false;
        return count == other.count;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal styles get equal hashes.
        int hash = kind;
        hash = hash * 31 + (color != null ? color.hashCode() : 0);
        hash = hash * 13 + count;
        return hash;
    }

    /**
     * Create a style from single color
     * @param color color value
     */
    public FillStyle(Color color)
    {
        this.color = color;
        kind = 0;
        count = 0;
    }

    /**
     * Read style information from compact binary data (16-bit kind and data fields).
     * @param input input data
     * @param startOffset offset
     * @return number of bytes readed
     */
    public int readCompact(byte[] input, int startOffset)
    {
        int offset = startOffset;

        // Overwrites kind, color and count. None of the earlier values survive a read.
        this.kind = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;
        color = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readColor(input, offset);
        offset += 4;
        this.count = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readShort(input, offset);
        offset += 2;

        // The compact record is always 2 + 4 + 2 = 8 bytes, whatever values it holds.
        return 8;
    }

    /**
     * Read style information from full binary data (32-bit kind and data fields).
     * @param input input data
     * @param startOffset offset
     * @return number of bytes readed
     */
    public int readFull(byte[] input, int startOffset)
    {
        int offset = startOffset;

        this.kind = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;
        color = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readColor(input, offset);
        offset += 4;
        this.count = com.belvovio.comparison.internal.wmf.reader.BinaryReader.readInt(input, offset);
        offset += 4;

        // The full record is always 4 + 4 + 4 = 12 bytes.
        return 12;
    }

    /**
     * @return get color value for plain color style. 
     */
    public Color getColor()
    {
        return this.color;
    }

    /**
     * @return kind of the style
     */
    public int getKind()
    {
        return this.kind;
    }
}

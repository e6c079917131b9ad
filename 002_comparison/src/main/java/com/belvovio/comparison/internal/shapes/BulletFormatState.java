/*
 * Holds the plain field values of one bullet format. `copyFrom` reads the common values through
 * the `BulletFormatView` interface and takes the primary and secondary flags and the font info
 * only from a `BulletFormatState` or `BulletProperties` source.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

import java.awt.Color;

public class BulletFormatState
        implements BulletFormatView
{
    private BulletFormatOwner $owner;
    byte type;
    /**
     * Stored as a byte flag; `isPrimary` and `isSecondary` are true only when the value is exactly
     * 1.
     */
    byte primary;
    byte secondary;
    short charCode;
    private FontFamily symbolFont;
    float height;
    StrokeFactory colorValue;
    short startNumber;
    byte numberStyle;
    FontInfoHolder fontInfo;

    @Override
    public byte getType()
    {
        return this.type;
    }

    @Override
    public char getChar()
    {
        // Kept as a short and converted back to a char through `BitOps.toChar`.
        return BitOps.toChar(this.charCode, 7);
    }

    @Override
    public FontDescriptor getBulletFont()
    {
        return this.symbolFont;
    }

    @Override
    public float getHeight()
    {
        return this.height;
    }

    @Override
    public short getNumberedBulletStartWith()
    {
        return this.startNumber;
    }

    @Override
    public byte getNumberedBulletStyle()
    {
        return this.numberStyle;
    }

    @Override
    public Color getColor()
    {
        return StrokeFactory.toColor(getColorValue());
    }

    StrokeFactory getColorValue()
    {
        return this.colorValue;
    }

    FontInfoHolder getFontInfo()
    {
        return this.fontInfo;
    }

    boolean isSecondary()
    {
        return this.secondary == 1;
    }

    boolean isPrimary()
    {
        return this.primary == 1;
    }

    BulletFormatState(BulletFormatOwner owner)
    {
        // `colorValue` is allocated here because `copyFrom` copies into this existing object
        // instead of replacing it.
        this.colorValue = new StrokeFactory();
        this.$owner = owner;
    }

    final void copyFrom(BulletFormatView source)
    {
        this.type = source.getType();
        // A char above 32767 becomes a negative short, but its 16 bits are kept.
        this.charCode = (short) source.getChar();
        // The source's font must be a `FontFamily` or null, otherwise the cast throws.
        this.symbolFont = (FontFamily) source.getBulletFont();
        this.height = source.getHeight();
        StrokeFactory.fromColor(source.getColor()).copyTo(this.colorValue);
        this.startNumber = source.getNumberedBulletStartWith();
        this.numberStyle = source.getNumberedBulletStyle();
        // For any other source type, `primary`, `secondary` and `fontInfo` keep their previous
        // values.
        if (BitOps.isInstance(source, BulletFormatState.class))
        {
            // The nested conditionals reduce to storing 1 when the source flag is true and 0
            // otherwise.
            this.primary = ((((BulletFormatState) source).isPrimary() ? (byte)1 : 0) != 0 ? (byte) 1 : 0);
            this.secondary = ((((BulletFormatState) source).isSecondary() ? (byte)1 : 0) != 0 ? (byte) 1 : 0);
            // A copy taken from another state is owned by this state, while the `BulletProperties`
            // branch below passes a null owner.
            this.fontInfo = new FontInfoHolder(this, ((BulletFormatState) source).getFontInfo());
        }
        else if (BitOps.isInstance(source, BulletProperties.class))
        {
            this.primary = ((((BulletProperties) source).isPrimary() ? (byte)1 : 0) != 0 ? (byte) 1 : 0);
            this.secondary = ((((BulletProperties) source).isSecondary() ? (byte)1 : 0) != 0 ? (byte) 1 : 0);
            this.fontInfo = new FontInfoHolder(null, ((BulletProperties) source).getFontInfo());
        }
    }
}

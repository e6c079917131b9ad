/*
 * Keeps border image bytes for four border types, with scale factors computed from stored offsets.
 * Types 0 and 3 each have three indexed slots, and types 1 and 2 hold a single array. setBorder
 * and getBorder share this numbering and use the index only for types 0 and 3.
 */
package com.belvovio.comparison.internal.css;

final class BorderImages
{
    private int borderKind;
    private int scaleBase;
    private int horizontalOffset;
    private int verticalOffset;
    private byte[][] bottomBorders;
    private byte[] rightBorder;
    private byte[][] topBorders;
    private byte[] leftBorder;

    BorderImages(int kind, int scale, int horizontal, int vertical)
    {
        this.borderKind = kind;
        this.scaleBase = scale;
        this.horizontalOffset = horizontal;
        this.verticalOffset = vertical;
        this.bottomBorders = new byte[3][];
        this.topBorders = new byte[3][];
    }

    final int getBorderKind()
    {
        return this.borderKind;
    }

    final float getHorizontalScale()
    {
        // Float division of an offset by scaleBase, so 150 over 100 gives 1.5, and a scaleBase of
        // 0 gives infinity or NaN instead of an exception.
        return (float) this.horizontalOffset / this.scaleBase;
    }

    final float getVerticalScale()
    {
        return (float) this.verticalOffset / this.scaleBase;
    }

    /**
     * The index must be 0 to 2 for types 0 and 3 and is ignored for 1 and 2; an unknown type
     * throws IllegalArgumentException.
     */
    final void setBorder(int borderType, int index, byte[] data)
    {
        switch (borderType)
        {
            case 0:
                this.topBorders[index] = data;
                break;
            case 1:
                this.leftBorder = data;
                break;
            case 2:
                this.rightBorder = data;
                break;
            case 3:
                this.bottomBorders[index] = data;
                break;
            default:
                throw new IllegalArgumentException(
                        "Specified argument was out of the range of valid values.\r\nParameter name: borderType");
        }
    }

    /**
     * An unset slot returns null, while an unknown type returns an empty array rather than
     * throwing as setBorder does.
     */
    final byte[] getBorder(int borderType, int index)
    {
        switch (borderType)
        {
            case 0:
                return this.topBorders[index];
            case 1:
                return this.leftBorder;
            case 2:
                return this.rightBorder;
            case 3:
                return this.bottomBorders[index];
            default:
                return new byte[0];
        }
    }

}

/*
 * Converts sizes between two unit systems using dpiY and scaleDenominator. It also carries header
 * values (dpiX, dpiY, scaleNumerator, page bounds and a stored checksum), which computeChecksum
 * XOR-folds to check that checksum. The page size and bounds objects are created once and kept:
 * the fill methods copy into them, while the getters hand out the live objects. toPage methods
 * multiply by scaleDenominator over dpiY, and toScaled methods do the reverse. Every conversion
 * returns the value unchanged while dpiY is zero, and dpiX and scaleNumerator are used only by the
 * checksum.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.core.shared.graphics.Size2;
import com.belvovio.comparison.internal.core.shared.graphics.impl.numerics.PointRounder;
import com.belvovio.comparison.internal.core.shared.graphics.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class PageScaler
{
    private int checksum;

    private int dpiX;

    private int dpiY;

    private int scaleNumerator;

    private int scaleDenominator;

    private Size2 pageSize = new Size2();

    private Rect pageBounds = new Rect();

    public int getChecksum()
    {
        return this.checksum;
    }

    public void setChecksum(int value)
    {
        this.checksum = value;
    }

    public int getDpiX()
    {
        return this.dpiX;
    }

    public void setDpiX(int value)
    {
        this.dpiX = value;
    }

    public int getDpiY()
    {
        return this.dpiY;
    }

    public void setDpiY(int value)
    {
        this.dpiY = value;
    }

    public int getScaleNumerator()
    {
        return this.scaleNumerator;
    }

    public void setScaleNumerator(int value)
    {
        this.scaleNumerator = value;
    }

    /**
     * Returns the stored rectangle itself, not a copy, so a caller's changes alter the bounds that
     * computeChecksum reads.
     */
    public Rect getPageBounds()
    {
        return this.pageBounds;
    }

    /**
     * Hands the existing pageBounds object to value.copyTo instead of replacing the field, so the
     * object returned by getPageBounds keeps its identity.
     */
    public void fillPageBounds(Rect value)
    {
        value.copyTo(this.pageBounds);
    }

    public Size2 getPageSize()
    {
        return this.pageSize;
    }

    public void fillPageSize(Size2 value)
    {
        value.copyTo(this.pageSize);
    }

    /**
     * Converts both dimensions through toPageInt into a new Size2. For example, width 100 with
     * scaleDenominator 1440 and dpiY 96 becomes 1500.
     */
    public Size2 getScaledPageSize()
    {
        return new Size2(this.toPageInt(this.pageSize.getWidth()), this.toPageInt(this.pageSize.getHeight()));
    }

    public void setScaleDenominator(int value)
    {
        this.scaleDenominator = value;
    }

    // XOR of two fixed key words and the header fields
    public long computeChecksum()
    {
        // Every term is folded in with XOR starting from zero, so the order of terms does not
        // matter and a field equal to zero contributes nothing.
        long checkByte = 0L;
        checkByte ^= 0xcdd7L;
        checkByte ^= 39622L;
        checkByte ^= this.dpiX;
        // Each bounds coordinate is widened to long and masked to its low 16 bits, so a coordinate
        // of -1 contributes 0xffff rather than a sign-extended value.
        checkByte ^= (0xffff & (long) this.pageBounds.getLeft());
        checkByte ^= (0xffff & (long) this.pageBounds.getTop());
        checkByte ^= (0xffff & (long) this.pageBounds.getRight());
        checkByte ^= (0xffff & (long) this.pageBounds.getBottom());
        // dpiX and dpiY are folded in as whole ints widened to long, without the 16-bit mask
        // applied to the bounds.
        checkByte ^= this.dpiY;
        // scaleNumerator is split into its low and high 16-bit halves and both are XORed in. For
        // example, 0x00010002 contributes 0x0002 ^ 0x0001 = 0x0003.
        checkByte ^= (0xffffL & (long) this.scaleNumerator);
        checkByte ^= (0xffff0000L & (long) this.scaleNumerator) >> 16;
        return checkByte;
    }

    public boolean isChecksumValid()
    {
        // Recomputes the value from the current fields on every call, so it reflects any setter
        // calls made after the checksum was read.
        return this.computeChecksum() == this.checksum;
    }

    public int toPageInt(int size)
    {
        // Rounds the float result of toPageFloat to an int through PointRounder.roundFloat.
        return PointRounder.roundFloat(this.toPageFloat(size));
    }

    public float toPageFloat(int size)
    {
        // Computes size * scaleDenominator / dpiY in float. With dpiY 96 and scaleDenominator
        // 1440, size 100 gives 1500.0. With dpiY 0 the size is returned unchanged.
        return this.dpiY != 0 ? (float) size * this.scaleDenominator / this.dpiY : size;
    }

    public int toScaledInt(int size)
    {
        // Inverse of toPageFloat, computed in double and then rounded. Size 1500 with dpiY 96 and
        // scaleDenominator 1440 gives 1500*96/1440 = 100. With dpiY 0 the size is returned
        // unchanged.
        return this.dpiY != 0 ? PointRounder.roundDouble(((double) size * (double) this.dpiY) / (double) this.scaleDenominator) : size;
    }

    public final int toScaledValue(float size)
    {
        // Float counterpart of toScaledInt. The product size*dpiY is formed in float before
        // widening to double, rounded with MathUtils.round and cast with TypeUtils.castToInt. With
        // dpiY 0 the float size itself is cast.
        return TypeUtils.castToInt(this.dpiY != 0 ? MathUtils.round(((double) (size * (float) this.dpiY)) / (double) this.scaleDenominator) : size);
    }

    public Rect toScaledRect(Rect rect)
    {
        // Scales left, top, width and height independently, each rounded on its own, so the scaled
        // right edge may differ by one from scaling the right edge directly.
        return new Rect(toScaledInt(rect.getLeft()), toScaledInt(rect.getTop()), toScaledInt(rect.getWidth()), toScaledInt(rect.getHeight()));
    }

    public final Rect toScaledRectF(Sequence rect)
    {
        // Same conversion for a Sequence, sending each of its four values through toScaledValue.
        return new Rect(toScaledValue(rect.getLeft()), toScaledValue(rect.getTop()), toScaledValue(rect.getWidth()), toScaledValue(rect.getHeight()));
    }
}

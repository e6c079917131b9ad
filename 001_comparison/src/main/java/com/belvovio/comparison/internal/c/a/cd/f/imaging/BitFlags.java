/*
 * Stores up to eight boolean flags in one byte, read and written by index through private mask
 * helpers. Every copy path (copy, clone, Clone, CloneTo) goes through copyTo, and equals and
 * hashCode depend only on the byte.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.libs.graphics.cad.core.types.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class BitFlags extends DataObject
{
    /**
     * Bit i of this byte holds flag i. For example, flags 0 and 3 set give 0x09.
     */
    private byte bits = 0;

    public BitFlags()
    {
    }

    public BitFlags(byte bits)
    {
        this.bits = bits;
    }

    public final boolean getBit(int index)
    {
        return testBit(index);
    }

    public final void setBit(int index, boolean value)
    {
        if (value)
        {
            enableBit(index);
        }
        else
        {
            disableBit(index);
        }
    }

    private void enableBit(int index)
    {
        // The & 0xff stops the byte's sign from spreading before the OR. Setting index 7 on 0
        // gives 0x80, which is stored as -128.
        bits = (byte) (bits & 0xff | 1 << index);
    }

    private void disableBit(int index)
    {
        bits = (byte) (bits & 0xff & ~(1 << index));
    }

    private boolean testBit(int index)
    {
        // Indexes 0 to 7 address the byte. Indexes 8 to 31 always test false, because the mask has
        // cleared those bits.
        return (bits & 0xff & 1 << index) != 0;
    }

    public void copyTo(BitFlags BitFlags)
    {
        BitFlags.bits = bits;
    }

    public BitFlags copy()
    {
        BitFlags BitFlags = new BitFlags();
        copyTo(BitFlags);
        return BitFlags;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean equalsBits(BitFlags BitFlags)
    {
        return BitFlags.bits == bits;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof BitFlags))
        {
            return false;
        }

        return equalsBits((BitFlags) obj);
    }

    @Override
    public int hashCode()
    {
        // Returns the signed byte, so equal instances hash alike. Bit 7 set alone gives -128.
        return bits;
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
	public void CloneTo(Object target)
    {
        // The target must be a BitFlags, or the cast throws ClassCastException.
        copyTo((BitFlags) target);
    }
}

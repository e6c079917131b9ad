/*
 * Accumulates, over the characters passed to update or updateRange, which of 32 mask bits are
 * clear in any character's table mask, so that finish can report the bits shared by every
 * character as indices. Each character is mapped through CharsetTables.getCharIndexTable() to an
 * unsigned byte index into CharsetTables.charsetMasks. The single long field is the whole state:
 * copy, clone, Clone, CloneTo, equals and hashCode all work on it alone.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;

class Crc32Digest extends GenericDelegate
{
    /**
     * ORed complements of the masks of all processed characters; starts at zero.
     */
    private long bits;

    public Crc32Digest()
    {
    }

    public void update(String s)
    {
        if (s == null)
        {
            return;
        }

        // At most the first 1000 characters are processed, so a longer string digests the same as
        // its 1000-character prefix.
        updateRange(s, 0, com.belvovio.comparison.internal.core.lib.mail.platform.system.MathHelper.min(1000, s.length()));
    }

    public void updateRange(String s, int i, int j)
    {
        // The loop runs j times starting at index i: j is incremented once and then decremented
        // before each round, so j = 3 visits i, i+1 and i+2, and j = 0 visits nothing.
        for (j++; --j != 0; ++i)
        {
            char c = s.charAt(i);
            // Sets every bit that is clear in the mask of the character's table entry
            this.bits |= ~(CharsetTables.charsetMasks[CharsetTables.getCharIndexTable()[c] & 0xff] & 0xffffffffL);
        }
    }

    public int finish(int[] output, boolean commonOnly)
    {
        long value = this.bits;
        // Complementing the lower 32 bits turns "clear in some mask" into "set in every mask":
        // masks 1011 and 0011 leave 0011 set, and with no characters processed all lower bits come
        // out set.
        value = ~(value & 0xffffffffL);
        if (commonOnly)
        {
            value &= CharsetMask.commonMask;
        }

        // The returned count comes from CharsetMask.toIndices, which fills output from the
        // one-element array holding the value.
        return CharsetMask.toIndices(new long[] { value }, output);
    }

    public void copyStateTo(Crc32Digest target)
    {
        target.bits = this.bits;
    }

    public Crc32Digest copy()
    {
        Crc32Digest r = new Crc32Digest();
        copyStateTo(r);
        return r;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean stateEquals(Crc32Digest r)
    {
        return r.bits == this.bits;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Folds the 64-bit state into 32 bits by XORing its halves, consistent with equals, which
        // compares only that state.
        result = 31 * result + (int) (this.bits ^ this.bits >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;

        if (com.belvovio.comparison.internal.core.lib.mail.platform.system.ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (com.belvovio.comparison.internal.core.lib.mail.platform.system.ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof Crc32Digest))
        {
            return false;
        }

        return stateEquals((Crc32Digest)obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyStateTo((Crc32Digest)target);
    }

}

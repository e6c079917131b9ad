/*
 * Tests one byte position against a bit mask: matches reports whether a slice's byte at the stored
 * offset has every bit of the stored mask set. copy, both clone methods and equals all work on the
 * same two fields, offset and mask.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.runtime.Base;
import com.belvovio.comparison.internal.layout5.base.system.ObjectHelper;
import com.belvovio.comparison.internal.layout5.base.system.StringUtils;

class BitMaskPattern extends Base {
    private int offset = 0;
    private byte mask = 0;

    public BitMaskPattern() {
    }

    public BitMaskPattern(int Offset, byte Mask) {
        this.offset = Offset;
        this.mask = Mask;
    }

    public BitMaskPattern copy() {
        BitMaskPattern bx = new BitMaskPattern();
        copyTo(bx);
        return bx;
    }

    public void copyTo(BitMaskPattern target) {
        target.offset = this.offset;
        target.mask = this.mask;
    }

    private boolean sameAs(BitMaskPattern other) {
        return other.offset == this.offset && other.mask == this.mask;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof BitMaskPattern)) {
            return false;
        }
        return sameAs((BitMaskPattern) obj);
    }

    final boolean matches(ByteSlice slice) {
        if (slice.size() < this.offset) {
            return false;
        }
        // Both sides are masked with 255 so negative bytes compare as unsigned. The test passes
        // when the byte holds all mask bits: mask 0x06 against byte 0x07 gives 0x06 and matches,
        // and against 0x05 it gives 0x04 and fails.
        return (slice.byteAt(this.offset) & 255 & (this.mask & 255)) == (this.mask & 255);
    }

    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Integer.valueOf(this.offset), Byte.valueOf(this.mask)});
    }

    @Override
    public Object Clone() {
        return copy();
    }
}

/*
 * Stores up to sixteen optional boolean flags in the low 32 bits of a long, two bits for each
 * index from 1 to 16. The high bit of a pair marks the flag as set and the low bit holds its
 * value. setFlag and setState write flags, getState, isHigh and isLow read them, and mergeFrom
 * combines two sets. Equality, hashing and every copy method use the whole bits value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.shared.lib.mail.system.base.ObjectHelper;

class TwoBitSet extends GenericDelegate {
    long bits;

    static TwoBitSet Zeros = new TwoBitSet();
    static TwoBitSet Alternating = new TwoBitSet();

    static {
        Zeros = new TwoBitSet(0);
        // Alternating sets only the low bit of every pair, so isLow is true for each index but
        // getState returns ItemRef.NONE.
        Alternating = new TwoBitSet(0x55555555);
    }

    public TwoBitSet() {

    }

    TwoBitSet(long initialBits) {
        bits = initialBits;
    }

    final int toInt() {
        return (int) (bits & 0xFFFFFFFFL);
    }

    final void setBits(int value) {
        bits = value;
    }

    static boolean isValidIndex(int index) {
        return (((index & 0xFFFF)) >= 1) && (((index & 0xFFFF)) <= 16);
    }

    /**
     * Index i uses bits 2(i-1) and 2(i-1)+1. True stores binary 11, while false clears the low bit
     * and sets the high bit, e.g. index 3 set to false leaves bit 4 at 0 and bit 5 at 1.
     */
    final void setFlag(int index, boolean value) {
        int shift = (((index & 0xFFFF)) - 1) * 2;
        if (value) {
            bits |= (3L << (shift & 0x1F)) & 0xFFFFFFFFL;
        } else {
            bits &= (~(1 << shift));
            bits |= (2L << (shift & 0x1F)) & 0xFFFFFFFFL;
        }
    }

    final void clearAll() {
        bits = 0;
    }

    final boolean isHigh(int index) {
        return (0 != ((bits & 0xFFFFFFFFL) & (2 << ((((index & 0xFFFF)) - 1) * 2))));
    }

    final boolean isLow(int index) {
        return (0 != ((bits & 0xFFFFFFFFL) & (1 << ((((index & 0xFFFF)) - 1) * 2))));
    }

    final ItemRef getState(int index) {
        int shift = (((index & 0xFFFF)) - 1) * 2;
        if ((((bits & 0xFFFFFFFFL)) & (2 << shift)) != 0) {
            return new ItemRef(0 != ((bits & 0xFFFFFFFFL) & (1 << shift)));
        } else
            return ItemRef.NONE;
    }

    /**
     * A value with nothing in it leaves the pair untouched rather than unsetting it.
     */
    final void setState(int index, ItemRef value) {
        if (value.hasValue()) {
            setFlag(index, value.getValue());
        }
    }

    /**
     * Every pair set in other overwrites the same pair here, and pairs that other leaves unset
     * keep their state. Other's high bits, shifted onto the low positions, first clear the
     * matching low bits here, then other is ORed in. E.g. 11 merged with 10 gives 10, while 11
     * merged with 00 stays 11.
     */
    final void mergeFrom(TwoBitSet other) {
        bits =
                ((bits & 0xFFFFFFFFL)
                        & (~(((other.bits & 0xFFFFFFFFL)
                        & (~0x55555555))
                        >> 1)))
                        | (other.bits & 0xFFFFFFFFL);
    }

    public void copyTo(TwoBitSet destination) {
        destination.bits = bits;
    }

    public TwoBitSet copy() {
        TwoBitSet dest = new TwoBitSet();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameBits(TwoBitSet other) {
        return ((other.bits == bits));
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + (int) (bits ^ (bits >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here; otherwise the next check returns
        // false.
        assert obj != null;

        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof TwoBitSet)) {
            return false;
        }

        return sameBits((TwoBitSet) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object tiger) {
        TwoBitSet target = (TwoBitSet) tiger;
        copyTo(target);
    }

}

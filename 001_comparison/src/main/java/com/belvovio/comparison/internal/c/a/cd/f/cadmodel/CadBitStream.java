/*
 * Writes a growable bit sequence in which bitPosition is the index of the last bit written, -1
 * when nothing has been written, so the written length is bitPosition + 1. Writers advance the
 * position, and ensureCapacity grows the LongBitArray ahead of them. pushState and popState
 * redirect writes into a temporary buffer held on a stack, so a block can be written first and
 * prefixed later by a callback. The stream is also its own iterator over the written bits.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.iteration.CadIterable;
import com.belvovio.comparison.internal.c.a.cd.f.iteration.CadIterator;
import com.belvovio.comparison.internal.c.a.cd.f.structures.CadStack;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.events.AccessorAnnotation;

import java.util.Iterator;

public class CadBitStream implements CadIterable, CadIterator {
    /**
     * Each pushState pushes onto both stacks and each popState pops both, so the two stacks stay
     * the same size.
     */
    private final CadStack<LongBitArray> savedBits = new CadStack<LongBitArray>();
    private final CadStack<Long> savedPositions = new CadStack<Long>();
    private long bitPosition;
    private LongBitArray bits;
    /**
     * Index of the bit last reached by iteration, -1 before the first hasNext.
     */
    private long iterPosition = -1;

    /**
     * Returns current bit position
     */
    public final long getBitPosition() {
        return bitPosition;
    }

    /**
     * Sets current bit position
     */
    public final void setBitPosition(long value) {
        bitPosition = value;
    }


    public CadBitStream() {
        bitPosition = -1;
        bits = new LongBitArray(0);
    }


    /**
     * Check if stream has bits
     */
    public final boolean hasBits() {
        return bitPosition >= 0;
    }

    /**
     * Return written bits
     */
    public final LongBitArray getWrittenBits() {
        // Keeps the result to the written bits and leaves out spare capacity reserved by
        // ensureCapacity.
        if (getBitPosition() < 0) return new LongBitArray(0);
        return bits.slice(0, getBitPosition() + 1);
    }

    /**
     * Return the bits written from the start bit as a byte array
     */
    public final byte[] getBytesFrom(long startBitPosition) {
        return CadBitPacker.packToBytes(
                new LongBitArray(this.bits, startBitPosition, getBitPosition() + 1 - startBitPosition), 0);
    }


    /**
     * Returns data bytes
     */
    public final byte[] toByteArray() {
        if (getBitPosition() < 0) return new byte[0];
        return getWrittenBits().toByteArray();
    }


    public final void pushState() {
        savedBits.push(this.bits);
        savedPositions.push(this.bitPosition);

        // start writing to a temporary buffer
        this.bits = new LongBitArray(0);
        this.bitPosition = -1;
    }

    /**
     * Must follow a matching pushState. The callback runs after the outer buffer is restored and
     * before the block is appended, so whatever it writes lands ahead of the block. For example, a
     * 12-bit block plus a callback writing a 16-bit count leaves 28 new bits in the outer stream,
     * count first.
     */
    public final void popState( CadBitStream.StateCallback callback) {
        // bits written since pushState
        LongBitArray calculatedBits = getWrittenBits();

        // restore the saved bits and position
        this.bits = savedBits.pop();
        this.bitPosition = savedPositions.pop();

        // run the callback, then append the temporary bits
        callback.run();
        appendBits(calculatedBits);
    }

    /**
     * Write bit
     */
    public final void writeBit(boolean value) {
        // The position is advanced before the capacity check, so the check covers the index about
        // to be written.
        ensureCapacity(++this.bitPosition);
        this.bits.setBit(this.bitPosition, value);
    }

    /**
     * Write bit set
     */
    public final void writeBits(boolean[] set) {
        ensureCapacity(this.bitPosition + set.length);
        for (boolean b : set) {
            this.bits.setBit(++this.bitPosition, b);
        }
    }


    /**
     * Write bit array
     */
    public final void writeBitStream( LongBitArray set) {
        ensureCapacity(this.bitPosition + set.getLength());
        Iterator iterator = set.iterator();
        try {
            while (iterator.hasNext()) {
                boolean b = TypeUtils.cast(iterator.next(), boolean.class).booleanValue();
                this.bits.setBit(++this.bitPosition, b);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * Append bit array to current
     */
    public final void appendBits(LongBitArray set) {
        ensureCapacity(this.bitPosition + set.getLength());
        Iterator iterator = set.iterator();
        try {
            while (iterator.hasNext()) {
                boolean b = TypeUtils.cast(iterator.next(), boolean.class).booleanValue();
                this.bits.setBit(++this.bitPosition, b);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * Pad to byte padding bits with bit value
     */
    public final void padToByte(boolean value)

    {
        // With bitPosition 10, eleven bits are written and 11 % 8 is 3, so five bits fill
        // positions 11 to 15; an empty stream at position -1 counts as padded.
        if ((this.bitPosition + 1) % 8 == 0) return; // already padded

        long numBits = 8 - (this.bitPosition + 1) % 8;
        ensureCapacity(this.bitPosition + numBits);
        for (int i = 0; i < numBits; i++)
            this.bits.setBit(++this.bitPosition, value);
    }

    private void ensureCapacity(long minSize) {
        // Triggers one bit early, when minSize reaches the last index, and passes minSize + 1024 -
        // length to expand.
        if (minSize >= bits.getLength() - 1) {
            // enlarge by 1024 bits
            bits.expand(minSize + 1024 - bits.getLength());
        }
    }

    @Override
    public final CadIterator iterator() { return this; }

    @Override
    public final boolean hasNext() {
        // Walks the written bits only. Reaching the end resets the position, so the stream can be
        // iterated again.
        if (this.iterPosition >= this.bitPosition) {
            this.reset();
            return false;
        }
        // hasNext, not next, advances the position, so each next must follow exactly one hasNext.
        // Because iterator returns this stream, two loops over it share one position.
        ++this.iterPosition;
        return true;
    }

    @Override
    public final void reset()  {
        this.iterPosition = -1;
    }

    @Override
    public final Object next() {
        return this.bits.getBit(this.iterPosition);
    }

    @Override
    public void remove(){throw new UnsupportedOperationException();}

    public abstract static class StateCallback extends AccessorAnnotation 
    {
        public abstract void run();
    }	
}

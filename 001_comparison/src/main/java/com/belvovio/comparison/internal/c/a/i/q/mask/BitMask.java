/*
 * Stores a mask as packed bits, 32 pixels per int, with each row starting on a new int. Pixels are
 * written with setBit and read with containsPoint. getBounds scans every pixel, and inflate grows
 * or shrinks the set area in place in one-pixel steps over 4-neighbours.
 */
package com.belvovio.comparison.internal.c.a.i.q.mask;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.internal.lang.TypeCaster;

public class BitMask extends MaskBase {
    interface Callback {
    }

    interface Sink {
    }

    private int rowStride;

    private int[] bits;

    public BitMask(int width, int height) {
        super(width, height);
        // Ints per row, rounded up: width 33 gives 1, then 2 because 32 != 33.
        rowStride = width / 32;
        if (rowStride * 32 != width) {
            rowStride++;
        }
        bits = new int[rowStride * height];
    }

    private int bitIndex(int x, int y) {
        return (rowStride * y) + (x / 32);
    }

    @Override
    public Rectangle2 getBounds() {
        int left = getWidth() - 1;
        int top = getHeight() - 1;
        int right = 0;
        int bottom = 0;
        for (int y = 0; y < getHeight(); y++) {
            for (int x = 0; x < getWidth(); x++) {
                if (!isClear(x, y)) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    if (y < top) {
                        top = y;
                    }
                }
            }
        }
        // With nothing set, right stays 0 and left stays width - 1, which selects the zero
        // rectangle.
        return (right == 0) && (left == (getWidth() - 1)) ? new Rectangle2(0, 0, 0, 0) : new Rectangle2(left, top, (right - left) + 1, (bottom - top) + 1);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        int index = bitIndex(x, y);
        // No range check here: coordinates outside the mask may throw or read a neighbouring row.
        return ((bits[index] >> (x % 32)) & 1) == 1;
    }

    // Positive amounts grow the set area by one pixel per step, negative amounts shrink it.
    @Override
    public MaskBase inflate(int amount) {

        if (amount == 0) {
            return this;
        }
        if (amount > 0) {
            BitMask source = this;
            BitMask target = TypeCaster.cast(source.deepClone(), BitMask.class);
            for (int iteration = 0; iteration < amount; iteration++) {
                for (int y = 0; y < source.getHeight(); y++) {
                    for (int x = 0; x < source.getWidth(); x++) {
                        // A clear pixel turns on when any in-range 4-neighbour is set in source.
                        // Writes go to target, so pixels turned on in this pass do not spread
                        // until the next pass. Example: one set pixel with amount 1 gives a
                        // 5-pixel plus, and amount 2 gives 13 pixels.
                        if ((!source.containsPoint(x, y)) && (((((x < (source.getWidth() - 1)) && source.containsPoint(x + 1, y)) || ((x > 0) && source.containsPoint(x - 1, y))) || ((y < (source.getHeight() - 1)) && source.containsPoint(x, y + 1))) || ((y > 0) && source.containsPoint(x, y - 1)))) {
                            target.setBit(x, y, true);
                        }
                    }
                }
                // Copies target's bits into this mask in place; target keeps its own array across
                // iterations.
                source.bits = target.bits.clone();
            }
        } else {
            BitMask source = this;
            BitMask target = TypeCaster.cast(source.deepClone(), BitMask.class);
            for (int iteration = 0; iteration < (-1 * amount); iteration++) {
                for (int y = 0; y < source.getHeight(); y++) {
                    for (int x = 0; x < source.getWidth(); x++) {
                        // A set pixel turns off when any in-range 4-neighbour is clear. Neighbours
                        // outside the mask are not tested, so the mask border alone does not erode
                        // pixels.
                        if (source.containsPoint(x, y) && (((((x < (source.getWidth() - 1)) && (!source.containsPoint(x + 1, y))) || ((x > 0) && (!source.containsPoint(x - 1, y)))) || ((y < (source.getHeight() - 1)) && (!source.containsPoint(x, y + 1)))) || ((y > 0) && (!source.containsPoint(x, y - 1))))) {
                            target.setBit(x, y, false);
                        }
                    }
                }
                source.bits = target.bits.clone();
            }
        }
        return this;
    }

    @Override
    public Object deepClone() {
        BitMask result = new BitMask(getWidth(), getHeight());
        result.setAttributes(getAttributes());
        System.arraycopy(bits, 0, result.bits, 0, bits.length);
        return result;
    }

    public final void setBit(int x, int y, boolean bit) {
        int index = bitIndex(x, y);
        int mask = 0x1 << (x % 32);
        int newval = (bit ? 0x1 : 0x0) << (x % 32);
        // Clears the pixel's bit, then ORs in the new value. Example: x = 35 uses int 35 / 32 = 1
        // of the row and bit 3.
        bits[index] = (bits[index] & (~mask)) | newval;
    }

    public static BitMask fromRegion(MaskBase region) {
        // Copies only size and attributes; every bit starts clear.
        BitMask mask = new BitMask(region.getWidth(), region.getHeight());
        mask.setAttributes(region.getAttributes());
        return mask;
    }
}

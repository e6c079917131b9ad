/*
 * Maps integer codes to BitMaskPattern positions made of a byte index and a one-byte mask. It also
 * tracks the highest position seen and keeps a cursor at least one past that byte index. addEntry
 * registers a code and may raise that mark, and advance moves the mark forward one bit per step.
 * Lookups go through a CacheMap and throw FormatArgumentException for a missing code.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;

import static com.belvovio.comparison.internal.layout5.system.core.MathUtil.max;

final class IndexedRecordMap {

    private final CacheMap<Integer, BitMaskPattern> entries;

    private int cursor;

    private int byteIndex;

    private byte bitMask;

    private final boolean allowDuplicates;

    public IndexedRecordMap() {
        this(false);
    }

    public IndexedRecordMap(boolean allowDuplicates) {
        this.entries = new CacheMap<>();
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Codes below 0xFFFF are rejected. With allowDuplicates set, a code already present is skipped
     * and its first pattern kept.
     */
    public final void addEntry(int code, int byteIndex, byte bitMask) {
        if (code < 0xFFFF) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        if (allowDuplicates && entries.containsKey(code)) {
            return;
        }

        entries.addItem(code, new BitMaskPattern(byteIndex, bitMask));
        // The mark compares byte index first, then the mask as unsigned, so mask 0x80 (-128 as a
        // byte) beats 0x01 within the same byte.
        if (byteIndex > this.byteIndex) {
            this.byteIndex = byteIndex;
            this.bitMask = bitMask;
        } else if (byteIndex == this.byteIndex && Byte.toUnsignedInt(bitMask) > Byte.toUnsignedInt(this.bitMask)) {
            this.bitMask = bitMask;
        }

        // The cursor never decreases; after adding byte index 4 it is at least 5.
        setCursor(max(getCursor(), byteIndex + 1));
    }

    public final void advance(int count) {
        // shift the mask one bit per step; past the top bit it wraps to bit 0 of the next byte
        for (int i = 1; i <= count; ++i) {
            // Widening to unsigned keeps 0x80 from shifting as a negative value: 0x80 << 1 is 256,
            // which becomes mask 1 in the next byte, while 0x01 shifted three times gives 0x08.
            var temp = Byte.toUnsignedInt(bitMask) << 1;
            if (temp > 255) {
                bitMask = (byte) 1;
                byteIndex++;
            } else {
                bitMask = (byte) temp;
            }
        }

        setCursor(max(getCursor(), byteIndex + 1));
    }

    public final int getCursor() {
        return cursor;
    }

    private void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public final BitMaskPattern getEntry(int code) {
        return getEntryOrThrow(code);
    }

    public final BitMaskPattern getEntryOrThrow(int code) {
        // The one-element array carries the value out of tryGetValue; a missing code throws
        // instead of returning this default.
        BitMaskPattern value = new BitMaskPattern();
        BitMaskPattern[] holder = {value};
        boolean b = !entries.tryGetValue(code, holder);
        value = holder[0];
        if (b) {
            throw new FormatArgumentException(EmptyValues.buildMessage(new String[]{}));
        }

        return value;
    }

    /**
     * Same lookup as getEntry, but first applies the same code range check as addEntry.
     */
    public final BitMaskPattern getEntryChecked(int code) {
        if (code < 0xFFFF) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        return getEntryOrThrow(code);
    }

    public final boolean hasEntries() {
        return entries.size() > 0;
    }

    public final boolean tryGetEntry(int code, BitMaskPattern[] record) {
        return entries.tryGetValue(code, record);
    }

}

/*
 * Wraps a single int as a value-like bit vector with value equality, copying and a binary string
 * form. It nests Section, a value-like pair of short mask and offset with its own equality, hex
 * string form and copying. Both types copy by creating a fresh instance and writing their fields
 * into it, and clone, Clone and toString all go through that copy.
 */
package com.belvovio.comparison.internal.collections4;

import com.belvovio.comparison.internal.core.shared.html.compat.net.system.IntUtil;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.NumberFormatter;
import com.belvovio.comparison.internal.core.shared.html.compat.net.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.shared.html.compat.net.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.shared.html.compat.net.runtime.ValueType;

public class BitVector32 extends ValueType {
    /**
     * The 32 stored bits; equality, hashing and the binary form depend only on this field.
     */
    private int value;

    @Override
    public boolean equals(Object entry) {
        // Any object that is not a BitVector32 gives false before the cast is reached; otherwise
        // only the stored ints are compared.
        return
                TypeUtils.isInstance(entry, BitVector32.class)
                        && value == ((BitVector32) TypeUtils.castTo(entry, BitVector32.class)).value;
    }

    @Override
    public int hashCode() {
        return IntUtil.hash(value);
    }

    @Override
    public String toString() {
        return format(copy());
    }

    /**
     * Writes the 32 bits from bit 31 down to bit 0, so for 5 the braces hold 29 zeros followed by
     * 101.
     */
    public static String format(BitVector32 value) {
        CssStringBuilder buffer = new CssStringBuilder();

        buffer.append("BitVector32{");
        // one character per bit, highest bit first
        long mask = 1L << 31;

        // The long mask reaches bit 31 without going negative, so the loop runs exactly 32 times
        // and ends when the shift leaves 0.
        while (mask > 0) {
            // For a negative value the int widens to a long with sign extension, so bit 31 still
            // tests as set.
            buffer.appendChar((value.value & mask) == 0 ? '0' : '1');
            mask >>= 1;
        }

        buffer.appendChar('}');

        return buffer.toString();
    }

    public void copyValueTo(BitVector32 other) {
        other.value = this.value;
    }

    public BitVector32 copy() {
        BitVector32 memberwiseClone = new BitVector32();
        copyValueTo(memberwiseClone);

        return memberwiseClone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    public static class Section extends ValueType {
        private short mask;
        private short offset;

        public short getMask() {
            return mask;
        }

        public short getOffset() {
            return offset;
        }

        @Override
        public boolean equals(Object entry) {
            if (!TypeUtils.isInstance(entry, Section.class))
                return false;

            // The argument is copied before its fields are read, and only mask and offset take
            // part in the comparison.
            Section other = ((Section) TypeUtils.castTo(entry, Section.class)).copySection();
            return mask == other.mask && offset == other.offset;
        }

        @Override
        public int hashCode() {
            // Combines the fields by shifting mask left by offset, so mask 0x3 with offset 4 gives
            // 0x30, and equal sections always give equal hashes.
            return mask << offset;
        }

        @Override
        public String toString() {
            return formatSection(copySection());
        }

        /**
         * Prints both fields in base 16 after a literal 0x prefix, with the digits produced by
         * NumberFormatter.
         */
        public static String formatSection(Section value) {
            CssStringBuilder buffer = new CssStringBuilder();
            buffer.append("Section{0x");
            buffer.append(NumberFormatter.toRadixString(value.getMask(), 16));
            buffer.append(", 0x");
            buffer.append(NumberFormatter.toRadixString(value.getOffset(), 16));
            buffer.append("}");

            return buffer.toString();
        }

        public void copySectionTo(Section other) {
            other.mask = this.mask;
            other.offset = this.offset;
        }

        public Section copySection() {
            Section memberwiseClone = new Section();
            copySectionTo(memberwiseClone);
            return memberwiseClone;
        }

        @Override
        public Object clone() {
            return copySection();
        }

        @Override
        public Object Clone() {
            return copySection();
        }
    }
}

/*
 * Holds a single 32-bit int and renders it as 32 characters of '0' and '1', highest bit first,
 * inside "BitVector32{...}". Equality and hashing use only that int, and toString describes a copy
 * made by branch. The nested Section pairs two shorts, offset and length, compares them field by
 * field and renders them in hexadecimal. Copying is one-way: copyValueTo and copyTo write into an
 * existing instance, and branch, copy, clone and Clone build a new instance and fill it that way.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.ported.dotnet.system.helpers.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.ported.dotnet.system.runtime.core.Layer;

/**
 * <p>
 * Holds a 32-bit value that is described as a string of bits.
 * </p>
 */
public class BitVector32 extends AbstractHolder {
    /**
     * Starts at 0; each of its 32 bits becomes one character of describe.
     */
    private int value;

    @Override
    public boolean equals(Object obj) {
        // True only for another BitVector32 whose int is identical.
        return TypeChecks.isInstance(obj, BitVector32.class)
                && value == TypeChecks.cast(obj, BitVector32.class).value;
    }

    @Override
    public int hashCode() {
        return CssUtils.hashOf(value);
    }

    @Override
    public String toString() {
        // The text is built from a copy made by branch, not from this instance.
        BitVector32 vec = branch();
        return describe(vec);
    }

    /**
     * Describes the specified bit vector.
     * 
     * @param vector
     *            The vector to describe.
     * @return The textual description, highest bit first.
     */
    public static String describe(BitVector32 vector) {
        TextBuffer sb = new TextBuffer();
        sb.append("BitVector32{");
        // The mask is a long starting at 2^31. A positive long lets mask > 0 hold for the top bit,
        // where an int 1 << 31 would be negative and end the loop at once. Shifting right gives 32
        // passes, down to 1, and 0 then stops the loop. For example, value 5 gives 29 zeros
        // followed by "101".
        for (long mask = TypeChecks.unboxLong(Long.valueOf(2147483648L), 10); mask > 0L; mask >>= 1) {
            // The int is widened to long before the AND. For a negative value the sign extension
            // only sets bits above 31, which no mask tests, so bit 31 prints as '1'.
            char ch = (vector.value & mask) == 0L ? '0' : '1';
            sb.appendChar(ch);
        }
        sb.appendChar('}');

        return sb.toString();
    }

    public void copyValueTo(BitVector32 otherVector) {
        otherVector.value = value;
    }

    /**
     * Returns a new vector with the same int, and this vector is left unchanged.
     */
    public BitVector32 branch() {
        BitVector32 copiedVector = new BitVector32();
        copyValueTo(copiedVector);
        return copiedVector;
    }

    @Override
    public Object clone() {
        return branch();
    }

    @Override
    public Object Clone() {
        return branch();
    }

    /**
     * <p>
     * A section of the vector, held as two short values.
     * </p>
     */
    public static class Section extends AbstractHolder {
        /**
         * Together with length, this is the whole state used by equals, hashCode and describe.
         */
        private short offset;
        private short length;

        /**
         * @return <code>short</code> the offset
         */
        public short getOffset() {
            return offset;
        }

        /**
         * @return <code>short</code> the length
         */
        public short getLength() {
            return length;
        }

        @Override
        public boolean equals(Object obj) {
            if (!TypeChecks.isInstance(obj, Section.class)) {
                return false;
            }

            // The other section is copied before its fields are read, so the comparison uses a
            // snapshot.
            Section _other = TypeChecks.cast(obj, BitVector32.Section.class).copy();

            return offset == _other.offset && length == _other.length;
        }

        @Override
        public int hashCode() {
            // Both shorts are promoted to int, and Java uses only the low 5 bits of the shift
            // count. For example, offset 1 and length 33 hash to 1 << 1 = 2. Equal sections always
            // give equal hashes.
            return offset << length;
        }

        @Override
        public String toString() {
            Section vec = copy();
            return describe(vec);
        }

        /**
         * Describes the specified bit section.
         * 
         * @param section
         *            The section to describe.
         * @return The textual description.
         */
        public static String describe(Section section) {
            TextBuffer sb = new TextBuffer();
            sb.append("Section{0x");
            // The offset and length are each written in base 16 after a "0x" prefix, for example
            // "Section{0x4, 0x8}" for offset 4 and length 8.
            sb.append(Layer.toRadixString(section.getOffset(), 16));
            sb.append(", 0x");
            sb.append(Layer.toRadixString(section.getLength(), 16));
            sb.append("}");

            return sb.toString();
        }

        public void copyTo(BitVector32.Section otherSection) {
            otherSection.offset = offset;
            otherSection.length = length;
        }

        public Section copy() {
            BitVector32.Section copiedSection = new BitVector32.Section();
            copyTo(copiedSection);
            return copiedSection;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public Object Clone() {
            return copy();
        }
    }
}

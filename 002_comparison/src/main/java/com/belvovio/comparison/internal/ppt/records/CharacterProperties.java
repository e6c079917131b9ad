/*
 * Holds an optional set of text formatting properties whose presence is tracked by the flagsSet
 * bitmask, and reads, writes and sizes them in one binary layout: a 32-bit mask followed by only
 * the fields whose bits are set. Boolean options use the same bit for presence in flagsSet and for
 * value in flagValues, handled through getValue, setValue and maskOf. merge fills in properties
 * this object lacks from another, retainCommon clears flags whose values match another's, and
 * equalTo compares the present fields.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.NullArgumentException;
import com.belvovio.comparison.internal.formats.slides.ppt.system.runtime.BitOps;

public class CharacterProperties {
    /**
     * Presence mask where each bit says whether the matching field or boolean option carries a
     * value; zero means nothing is set, which is what isEmpty reports.
     */
    protected int flagsSet = 0;
    /**
     * Values of the boolean options; a bit here counts only when the same bit is also set in
     * flagsSet.
     */
    protected int flagValues = 0;

    /**
     * Default kept while the 0x10000 flag is clear; the next three 16-bit fields start at the same
     * value until their own flags are read.
     */
    protected int leftIndent = 0xffff;
    protected int rightIndent = 0xffff;
    protected int firstLine = 0xffff;
    protected int spacingBefore = 0xffff;

    protected short alignment = 0;
    protected EmptyRecord shading;
    protected short fontStyle = 0;
    protected byte tabs = 0;

    /**
     * Boolean options that merge and retainCommon walk one by one; each entry must lie inside
     * 0x7eb7 or maskOf throws.
     */
    protected int[] flagBits = new int[]{0x1, 0x2, 0x4, 0x10, 0x20, 0x80, 0x200};

    public void read(com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader reader) {
        // The mask is read first because it decides which fields follow; read, write and size must
        // test the flags in this same order or the stream falls out of step.
        flagsSet = BitOps.toInt32(reader.readUInt32(), 10);

        // 0xefffff covers every field bit except 0x100000, so tabs are handled after this block on
        // their own.
        if (has(0xefffff)) {
            if (has(0xffff)) {
                // One 16-bit word carries all boolean values whenever any of the low 16 flag bits
                // is present.
                flagValues = BitOps.toInt32(reader.readUInt16(), 8);
            }

            if (has(0x10000)) {
                leftIndent = reader.readUInt16();
            }

            if (has(0x200000)) {
                rightIndent = reader.readUInt16();
            }

            if (has(0x400000)) {
                firstLine = reader.readUInt16();
            }

            if (has(0x800000)) {
                spacingBefore = reader.readUInt16();
            }

            if (has(0x20000)) {
                alignment = reader.readInt16();
            }

            if (has(0x40000)) {
                shading = new EmptyRecord(reader.readUInt32());
            }

            if (has(0x80000)) {
                fontStyle = reader.readInt16();
            }
        }

        if (has(0x100000)) {
            // Only the low four bits of the 32-bit word are kept, so a stored 0x12 becomes tabs 2.
            tabs = BitOps.toByte(BitOps.toUInt32(BitOps.toUInt32(reader.readUInt32(), 10) & 0xfL, 10), 10);
        }
    }

    public void write(com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter writer) {
      writer.writeUInt32(flagsSet);

      if (has(0xefffff)) {
        if (has(0xffff)) {
          writer.writeUInt16(flagValues);
        }

        if (has(0x10000)) {
          writer.writeUInt16(leftIndent);
        }

        if (has(0x200000)) {
          writer.writeUInt16(rightIndent);
        }

        if (has(0x400000)) {
          writer.writeUInt16(firstLine);
        }

        if (has(0x800000)) {
          writer.writeUInt16(spacingBefore);
        }

        if (has(0x20000)) {
          writer.writeInt16(alignment);
        }

        if (has(0x40000)) {
          // shading must be non-null whenever 0x40000 is set, because its value is written
          // directly.
          writer.writeUInt32(shading.getValue());
        }

        if (has(0x80000)) {
          writer.writeInt16(fontStyle);
        }
      }

      if (has(0x100000)) {
        writer.writeUInt32(BitOps.toUInt32(tabs, 6));
      }
    }

    /**
     * Counts bytes exactly as write emits them; for example, flagsSet 0x10001 gives 4 for the
     * mask, 2 for the boolean word and 2 for leftIndent, which is 8.
     */
    public int size() {
        int size = 4;   // flags

        if (has(0xefffff)) {
            if (has(0xffff)) {
                size += 2;
            }

            if (has(0x10000)) {
                size += 2;
            }

            if (has(0x200000)) {
                size += 2;
            }

            if (has(0x400000)) {
                size += 2;
            }

            if (has(0x800000)) {
                size += 2;
            }

            if (has(0x20000)) {
                size += 2;
            }

            if (has(0x40000)) {
                // shading is the only 32-bit field inside the block.
                size += 4;
            }

            if (has(0x80000)) {
                size += 2;
            }
        }

        if (has(0x100000)) {
            size += 4;
        }

        return size;
    }

    public void merge(CharacterProperties other) {
        if (other == null) {
            return;
        }

        // diff keeps the bits set in other but not here, so fields this object already has are
        // never overwritten; for example, this 0x10000 and other 0x30000 give diff 0x20000, which
        // copies only alignment.
        int diff = other.flagsSet ^ (other.flagsSet & flagsSet);
        if ((diff & 0xef7eb7) != 0) {
            if ((diff & 0xffff) != 0) {
                for (int bit : flagBits) {
                    // Only options still unset (-1) here take other's value; if other lacks the
                    // option too, setValue leaves it unset.
                    if (getValue(bit) == -1) {
                        setValue(bit, other.getValue(bit));
                    }
                }
            }

            if ((diff & 0x10000) != 0) {
                leftIndent = other.leftIndent;
            }

            if ((diff & 0x200000) != 0) {
                rightIndent = other.rightIndent;
            }

            if ((diff & 0x400000) != 0) {
                firstLine = other.firstLine;
            }

            if ((diff & 0x800000) != 0) {
                spacingBefore = other.spacingBefore;
            }

            if ((diff & 0x20000) != 0) {
                alignment = other.alignment;
            }

            if ((diff & 0x40000) != 0) {
                // other.shading must be non-null whenever diff has 0x40000.
                shading = other.shading.copy();
            }

            if ((diff & 0x80000) != 0) {
                fontStyle = other.fontStyle;
            }
        }

        if ((diff & 0x100000) != 0) {
            tabs = other.tabs;
        }

        // Afterwards this object claims every flag that either side had.
        flagsSet |= other.flagsSet;
    }

    /**
     * Only this object changes: other is read and never written, and the tabs flag is never
     * cleared here.
     */
    public void retainCommon(CharacterProperties other) {
        if (other == null) {
            return;
        }

        // Only flags set on both sides are compared; a flag that either side lacks stays as it is.
        int common = other.flagsSet & flagsSet;
        if ((common & 0xef7eb7) != 0) {
            if ((common & 0x7eb7) != 0) {
                if (flagValues == other.flagValues) {
                    // Identical boolean words let every boolean presence bit in 0x7eb7 be cleared
                    // at once.
                    setFlag(0x7eb7, false);
                }
                else {
                    for (int i = 0; i < flagBits.length; i++) {
                        byte expected = getValue(flagBits[i]);
                        byte actual = other.getValue(flagBits[i]);

                        // Otherwise each option that both sides hold with the same value is
                        // cleared, leaving set only the options that differ.
                        if (expected != -1 && expected == actual) {
                            setValue(flagBits[i], (byte) -1);
                        }
                    }
                }
            }

            // Indents and spacing are compared as unsigned 16-bit values through BitOps, and a
            // match drops the flag from this object.
            if ((common & 0x10000) != 0 && BitOps.toUInt16(Integer.valueOf(leftIndent), 8) == BitOps.toUInt16(Integer.valueOf(other.leftIndent), 8)) {
                setFlag(0x10000, false);
            }

            if ((common & 0x200000) != 0 && BitOps.toUInt16(Integer.valueOf(rightIndent), 8) == BitOps.toUInt16(Integer.valueOf(other.rightIndent), 8)) {
                setFlag(0x200000, false);
            }

            if ((common & 0x400000) != 0 && BitOps.toUInt16(Integer.valueOf(firstLine), 8) == BitOps.toUInt16(Integer.valueOf(other.firstLine), 8)) {
                setFlag(0x400000, false);
            }

            if ((common & 0x800000) != 0 && BitOps.toUInt16(Integer.valueOf(spacingBefore), 8) == BitOps.toUInt16(Integer.valueOf(other.spacingBefore), 8)) {
                setFlag(0x800000, false);
            }

            if ((common & 0x20000) != 0 && alignment == other.alignment) {
                setFlag(0x20000, false);
            }

            if ((common & 0x40000) != 0 && BitOps.toUInt32(Long.valueOf(shading.getValue()), 10) == BitOps.toUInt32(Long.valueOf(other.shading.getValue()), 10)) {
                setFlag(0x40000, false);
            }

            if ((common & 0x80000) != 0 && fontStyle == other.fontStyle) {
                setFlag(0x80000, false);
            }
        }
    }

    /**
     * Copies each listed field from textCf and shares its flagBits array and shading object by
     * reference instead of duplicating them; tabs keeps its current value.
     */
    public void copyFrom(BulletInfo textCf) {
        if (textCf == null) {
            throw new NullArgumentException("textCfException");
        }

        firstLine = textCf.firstLine;
        flagBits = textCf.flagBits;
        shading = textCf.shading;
        leftIndent = textCf.leftIndent;
        alignment = textCf.alignment;
        flagValues = textCf.flagValues;
        flagsSet = textCf.flagsSet;
        rightIndent = textCf.rightIndent;
        fontStyle = textCf.fontStyle;
        spacingBefore = textCf.spacingBefore;
    }

    public boolean isEmpty() {
        return flagsSet == 0;
    }

    boolean equalTo(CharacterProperties properties) {
        // properties must not be null; the masks must match exactly before any field is compared.
        if (flagsSet != properties.flagsSet) {
            return false;
        }

        if (flagsSet == 0) {
            return true;
        }

        // Any flag in 0x3c00 makes the two compare unequal, even when everything else matches.
        if (has(0x3c00)) {
            return false;
        }

        if (has(0xffff) && flagValues != properties.flagValues) {
            return false;
        }

        if (has(0x10000) && BitOps.toUInt16(Integer.valueOf(leftIndent), 8) != BitOps.toUInt16(Integer.valueOf(properties.leftIndent), 8)) {
            return false;
        }

        if (has(0x200000) && BitOps.toUInt16(Integer.valueOf(rightIndent), 8) != BitOps.toUInt16(Integer.valueOf(properties.rightIndent), 8)) {
            return false;
        }

        if (has(0x400000) && BitOps.toUInt16(Integer.valueOf(firstLine), 8) != BitOps.toUInt16(Integer.valueOf(properties.firstLine), 8)) {
            return false;
        }

        if (has(0x800000) && BitOps.toUInt16(Integer.valueOf(spacingBefore), 8) != BitOps.toUInt16(Integer.valueOf(properties.spacingBefore), 8)) {
            return false;
        }

        if (has(0x20000) && alignment != properties.alignment) {
            return false;
        }

        if (has(0x40000) && BitOps.toUInt32(Long.valueOf(shading.getValue()), 10) != BitOps.toUInt32(Long.valueOf(properties.shading.getValue()), 10)) {
            return false;
        }

        if (has(0x80000) && fontStyle != properties.fontStyle) {
            return false;
        }

        // tabs are widened to int before comparing.
        if (has(0x100000) && BitOps.toInt32(Byte.valueOf(tabs), 6) != BitOps.toInt32(Byte.valueOf(properties.tabs), 6)) {
            return false;
        }

        return true;
    }

    protected boolean has(int mask) {
        return (flagsSet & mask) != 0;
    }

    protected void setFlag(int mask, boolean value) {
        // Setting the bits and then XOR-ing them clears them whatever their previous state; for
        // example, setFlag(0x20000, false) on 0x30000 leaves 0x10000.
        flagsSet |= mask;

      if (!value) {
        flagsSet ^= mask;
      }
    }

    protected byte getValue(int flag) {
        // Returns -1 when the option is unset, otherwise 1 or 0 read from the same bit of
        // flagValues.
        if (!has(maskOf(flag))) {
            return -1;
        }

        return (flagValues & flag) != 0 ? (byte) 1 : (byte) 0;
    }

    protected void setValue(int shift, byte value) {
        int mask = maskOf(shift);

        if (value == -1) {
            // OR followed by XOR clears the presence bit; the old value bit stays in flagValues,
            // but getValue ignores it.
            flagsSet = (flagsSet | mask) ^ mask;
        }
        else {
            flagsSet |= mask;
            // The value bit is set and then toggled off for 0, so setValue(0x4, 0) leaves presence
            // bit 0x4 set and value bit 0x4 clear.
            flagValues |= shift;

            if (value == 0) {
                flagValues ^= shift;
            }
        }
    }

    private int maskOf(int shift) {
        // Only bits inside 0x7eb7 are boolean options; for example, 0x8 & 0x7eb7 is 0, so
        // maskOf(0x8) throws.
        int result = shift & 0x7eb7;

        if (result == 0) {
            throw new InvalidOperationException();
        }

        return result;
    }
}

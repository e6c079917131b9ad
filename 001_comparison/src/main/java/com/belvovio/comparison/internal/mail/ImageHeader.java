/*
 * Holds fields parsed from a binary image header and checks each one as it is set: magic, byte
 * order, tag type, tag id, both type bytes and flags each have an accepted set. In non-strict mode
 * a rejected value adds an entry to the tag set and is still stored; in strict mode it throws
 * FormatException. The tag type fixes a format kind, which picks one of two tables of header
 * offsets, and matches compares the stored checksums with values read from a stream. setByteOrder
 * must run before setTagId, because the special-layout flag reads whatever byte order is set at
 * that moment.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.common.core.mail.system.types.BitMask;
import com.belvovio.comparison.internal.common.core.mail.system.io.BitReader;

class ImageHeader {
    /**
     * The tag type folded to 15, 14 or 23, where every other value, 36 included, becomes 23;
     * getFormatKind and every offset getter depend on it.
     */
    private int normalizedTag;
    /**
     * Set to 1 only when setTagId sees byte order 20307 and tag id 11 or 12, else 0; a later
     * byte-order change does not recompute it.
     */
    private int specialLayout;
    private long magic;
    private long expectedChecksum;
    private int byteOrder;
    private int tagType;
    private int tagId;
    private byte typeByte;
    private byte typeByteTwo;
    private long lengthA;
    private long lengthB;
    private long offset;
    private long[] entries;
    private long count;
    private DataBlock block;
    private long startOffset;
    private byte flags;
    private byte rawType;
    private long extendedChecksum;
    /**
     * Stays null in strict mode, and that null is what makes each validating setter throw instead
     * of recording.
     */
    private EmptyList<String> tagSet = null;

    // In strict mode invalid values throw; otherwise they are recorded in the tag set.
    ImageHeader(boolean strict) {
        if (!strict) {
            this.tagSet = new EmptyList<>();
        }

    }

    public final void setExtendedChecksum(long extendedChecksum) {
        this.extendedChecksum = extendedChecksum;
    }

    public final int getRawType() {
        // The mask returns the stored signed byte as 0..255; for example, setRawType(200) stores
        // (byte)-56 and this returns 200.
        return this.rawType & 255;
    }

    public final void setRawType(int rawType) {
        this.rawType = (byte) rawType;
    }

    public final void setFlags(byte flags) {
        // Only flag byte 128 is accepted; comparing after & 255 lets the signed value (byte)-128
        // match.
        if ((flags & 255) != 128) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.flags = flags;
    }

    public final void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public final DataBlock getBlock() {
        return this.block;
    }

    public final void setBlock(DataBlock block) {
        this.block = block;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    public final long[] getEntries() {
        return this.entries;
    }

    public final void setEntries(long[] entries) {
        this.entries = entries;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final long getLengthB() {
        return this.lengthB;
    }

    public final void setLengthB(long lengthB) {
        this.lengthB = lengthB;
    }

    public final long getLengthA() {
        return this.lengthA;
    }

    public final void setLengthA(long lengthA) {
        this.lengthA = lengthA;
    }

    public final void setTypeByteTwo(byte typeByte) {
        // The unsigned byte is checked against the values registered in SpecialTypeB.
        if (!this.isDefinedTypeB(typeByte & 255)) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.typeByteTwo = typeByte;
    }

    public final void setTypeByte(byte typeByte) {
        // The unsigned byte is checked against the values registered in SpecialTypeC.
        if (!this.isDefinedTypeA(typeByte & 255)) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.typeByte = typeByte;
    }

    public final void setTagId(int tagId) {
        // The low 16 bits are checked against the tag ids registered in SpecialTypeA.
        if (!this.isDefinedTag(tagId)) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.tagId = tagId;
        // For example, byte order 20307 with tag id 11 gives 1, while byte order 19795 with tag id
        // 11 gives 0.
        this.specialLayout = this.byteOrder == 20307 && this.isSpecialValue(this.tagId) ? 1 : 0;
    }

    public final int getTagType() {
        return this.tagType;
    }

    public final void setTagType(int tagType) {
        // Only the low 16 bits are checked; the accepted tag types are 15, 14, 23 and 36.
        if ((tagType & '\uffff') != 15 && (tagType & '\uffff') != 14 && (tagType & '\uffff') != 23 && (tagType & '\uffff') != 36) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.tagType = tagType;
        // For example, 14 and 15 are kept, while 36, or a rejected value stored in non-strict
        // mode, normalizes to 23.
        this.normalizedTag = (this.tagType != 15 && this.tagType != 14 && this.tagType != 23 ? 23 : this.tagType) & '\uffff';
    }

    public final void setByteOrder(int byteOrder) {
        // The accepted byte orders are 19795 and 20307.
        if (!this.isValidByteOrder(byteOrder)) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.byteOrder = byteOrder;
    }

    public final void setExpectedChecksum(long expectedChecksum) {
        this.expectedChecksum = expectedChecksum;
    }

    public final void setMagic(long magic) {
        // Only the low 32 bits are compared with the single accepted value 1313096225.
        if ((magic & 4294967295L) != 1313096225L) {
            if (getTagSet() == null) {
                throw new FormatException(StringDecoder.decode(new byte[]{}));
            }

            getTagSet().addItem(StringDecoder.decode(new byte[]{}));
        }

        this.magic = magic;
    }

    public final int getFormatKind() {
        // Returns 1 for normalized tag 14 or 15 and 0 for 23, so tag type 36 lands in kind 0.
        return this.normalizedTag != 15 && this.normalizedTag != 14 ? 0 : 1;
    }

    public final int isSpecialLayout() {
        return this.specialLayout;
    }

    public final int getHeaderOffsetA() {
        // Each offset getter returns one constant for kind 0 and another for kind 1; for example,
        // tag type 36 gives kind 0 and 200 here, while tag type 14 gives kind 1 and 176.
        return this.getFormatKind() == 0 ? 200 : 176;
    }

    public final int getHeaderOffsetB() {
        return this.getFormatKind() == 0 ? 208 : 180;
    }

    public final int getHeaderOffsetC() {
        return this.getFormatKind() == 0 ? 184 : 168;
    }

    public final int getHeaderOffsetD() {
        return this.getFormatKind() == 0 ? 192 : 172;
    }

    public final int getHeaderOffsetE() {
        return this.getFormatKind() == 0 ? 216 : 184;
    }

    public final int getHeaderOffsetF() {
        return this.getFormatKind() == 0 ? 232 : 192;
    }

    public final int getHeaderOffsetG() {
        return this.getFormatKind() == 0 ? 248 : 200;
    }

    public final int getHeaderOffsetH() {
        return this.getFormatKind() == 0 ? 44 : 36;
    }

    public final int getHeaderOffsetI() {
        return this.getFormatKind() == 0 ? 32 : 28;
    }

    public final int getHeaderOffsetJ() {
        return this.getFormatKind() == 0 ? 516 : 24;
    }

    final EmptyList<String> getTagSet() {
        return this.tagSet;
    }

    /**
     * A null reader fails the Preconditions check. The method seeks to 8 with origin 0 and
     * compares a long built from 471 bytes with expectedChecksum. A kind 1 header passes on that
     * check alone, while a kind 0 header must also match extendedChecksum against a long built
     * from 516 bytes.
     */
    final boolean matches(BitReader reader) {
        Preconditions.checkNotNull(reader, StringDecoder.decode(new byte[]{}));
        reader.getStream().seek(8L, 0);
        if (ByteOps.toLong(reader.readBytes(471)) != this.expectedChecksum) {
            return false;
        } else {
            if (this.getFormatKind() == 0) {
                // This re-seek makes the second read also start at offset 8, not where the first
                // read stopped.
                reader.getStream().seek(8L, 0);
                if (ByteOps.toLong(reader.readBytes(516)) == this.extendedChecksum) {
                    return true;
                }

                return false;
            } else {
                return true;
            }
        }
    }

    private boolean isValidByteOrder(int value) {
        return value == 19795 || value == 20307;
    }

    private boolean isDefinedTag(int value) {
        return EnumBase.isDefined(BitMask.of(ImageHeader.SpecialTypeA.class), value & '\uffff');
    }

    private boolean isDefinedTypeA(int value) {
        return EnumBase.isDefined(BitMask.of(ImageHeader.SpecialTypeC.class), value & '\uffff');
    }

    private boolean isDefinedTypeB(int value) {
        return EnumBase.isDefined(BitMask.of(ImageHeader.SpecialTypeB.class), value & '\uffff');
    }

    private boolean isSpecialValue(int value) {
        // 11 and 12 are the tag ids that, together with byte order 20307, set the special layout.
        return value == 12 || value == 11;
    }

    /**
     * Registers the values setTypeByteTwo accepts: 1, 2, 3 and 5.
     */
    public static final class SpecialTypeB extends EnumBase {
        private SpecialTypeB() {
        }

        static {
            EnumBase.register(new EnumBase.StandardEnumInfo(ImageHeader.SpecialTypeB.class, Integer.class) {
                {
                    this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 3L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 5L);
                }
            });
        }
    }

    /**
     * Registers the values setTypeByte accepts: 1, 2 and 4.
     */
    public static final class SpecialTypeC extends EnumBase {
        private SpecialTypeC() {
        }

        static {
            EnumBase.register(new EnumBase.StandardEnumInfo(ImageHeader.SpecialTypeC.class, Integer.class) {
                {
                    this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 4L);
                }
            });
        }
    }

    /**
     * Registers the tag ids setTagId accepts: 12, 11 and 19; of these, only 11 and 12 can set the
     * special layout.
     */
    public static final class SpecialTypeA extends EnumBase {
        private SpecialTypeA() {
        }

        static {
            EnumBase.register(new EnumBase.StandardEnumInfo(ImageHeader.SpecialTypeA.class, Integer.class) {
                {
                    this.addValue(StringDecoder.decode(new byte[]{}), 12L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 11L);
                    this.addValue(StringDecoder.decode(new byte[]{}), 19L);
                }
            });
        }
    }
}

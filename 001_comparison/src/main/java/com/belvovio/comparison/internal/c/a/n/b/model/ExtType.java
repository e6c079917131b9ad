/*
 * Models a file data store object: a header GUID, a declared data length, an unused integer, a
 * reserved integer, the data bytes and a footer GUID. toBytes lays these out in that order, pads
 * the data with zeros to a multiple of 8 bytes and ends with the footer. size() predicts that
 * length from fixed field widths and cbLength rather than from the array itself. sameAs compares
 * every field, including the byte content of the data. Header and footer are copied on every get
 * and set, while the data array is shared as passed.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.engine.formats.onenote.store.text.MessageBuilder;
import com.belvovio.comparison.internal.engine.formats.onenote.store.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ArrayUtils;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ByteConverter;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Copyable;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Equality;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ExtendedGuid;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.NumericEquality;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.StringHelper;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ValueEquality;
import com.belvovio.comparison.internal.engine.formats.onenote.store.globalization.Lcid;
import com.belvovio.comparison.internal.engine.formats.onenote.system.collections.Generic.List;

/**
 * File Data Store Object.
 *
 */
public class ExtType implements Copyable<ExtType>, ObjectRecord {

    /**
     * A GUID that specifies the beginning of the object.
     *
     */
    private ExtendedGuid header;

    public ExtendedGuid getHeader() {
        return header.copy();
    }

    private void setHeader(ExtendedGuid value) {
        header = value.copy();
    }

    /**
     * This field is an 8-byte unsigned integer that specifies the length, in
     * bytes, of the FileData field.
     *
     */
    private long cbLength;

    public long getCbLength() {
        return cbLength;
    }

    private void setCbLength(long value) {
        cbLength = value;
    }

    /**
     * This field is a 4-byte unsigned integer that is not used.
     *
     */
    private long unused;

    public long getUnused() {
        return unused;
    }

    private void setUnused(long value) {
        unused = value;
    }

    /**
     * This field is an 8-byte reserved unsigned integer.
     *
     */
    private long reserved;

    public long getReserved() {
        return reserved;
    }

    private void setReserved(long value) {
        reserved = value;
    }

    /**
     * This field is an array of bytes of the file data
     *
     */
    private byte[] fileData;

    /**
     * Returns the stored array itself, so writing into it changes what toBytes and sameAs see.
     */
    public byte[] getFileData() {
        return fileData;
    }

    private void setFileData(byte[] value) {
        fileData = value;
    }

    /**
     * A GUID that specifies the end of the object.
     *
     */
    private ExtendedGuid footer;

    public ExtendedGuid getFooter() {
        return footer.copy();
    }

    private void setFooter(ExtendedGuid value) {
        footer = value.copy();
    }

    /**
     * Adds 16 + 8 + 4 + 8 + 16 = 52 fixed bytes to cbLength, then rounds up to a multiple of 8.
     * For example, cbLength 10 gives 62, which rounds to 64.
     */
    public long size() {
        final long HeaderSize = 16;
        final long CbLengthSize = 8;
        final long UnusedSize = 4;
        final long ReservedSize = 8;
        final long FooterSize = 16;

        long totalSize
                = MathUtil.wrap(MathUtil.wrap(MathUtil.wrap(MathUtil.wrap(MathUtil.wrap(MathUtil.wrap(HeaderSize, 10)
                        + MathUtil.wrap(CbLengthSize, 10), 10)
                        + MathUtil.wrap(UnusedSize, 10), 10)
                        + MathUtil.wrap(ReservedSize, 10), 10)
                        + MathUtil.wrap(FooterSize, 10), 10)
                        + MathUtil.wrap(MathUtil.wrap(getCbLength(), 12), 10), 10);

        // Round up to a multiple of 8 bytes
        if (MathUtil.wrap(Long.valueOf(MathUtil.wrap(Long.valueOf(totalSize), 10) % MathUtil.wrap(Byte.valueOf((byte) 8), 6)), 10) > 0) {
            // Adds the gap to the next multiple of 8. With 62, 62 % 8 is 6, so 8 - 6 = 2 is added.
            // An exact multiple skips this branch and stays unchanged.
            totalSize = MathUtil.wrap(Long.valueOf(MathUtil.wrap(Long.valueOf(totalSize), 10)
                    + MathUtil.wrap(Long.valueOf(MathUtil.wrap(Byte.valueOf((byte) 8), 6)
                            - MathUtil.wrap(Long.valueOf(MathUtil.wrap(Long.valueOf(totalSize), 10) % MathUtil.wrap(Byte.valueOf((byte) 8), 6)), 10)), 10)), 10);
        }

        return totalSize;
    }

    /**
     * Checks null before identity, so a null argument returns false. The data arrays are compared
     * element by element, and the header and footer by GUID equality.
     */
    public boolean sameAs(ExtType other) {
        if (Equality.referenceEquals(other, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        return getHeader().equals((other.getHeader().copy()))
                && NumericEquality.equal(getCbLength(), other.getCbLength())
                && ValueEquality.equal(getUnused(), other.getUnused())
                && NumericEquality.equal(getReserved(), other.getReserved())
                && ArrayUtil.Equal(ArrayUtils.toList(ArrayUtils.asSegment(getFileData())), ArrayUtils.toList(ArrayUtils.asSegment(other.getFileData())))
                && getFooter().equals((other.getFooter().copy()));
    }

    /**
     * cbLength is stored as given and is not checked against fileData.length. size() uses cbLength
     * while toBytes uses the real array, so the caller must keep the two equal for size() to
     * describe the toBytes output.
     */
    public ExtType(ExtendedGuid header, long cbLength, long unused, long reserved, byte[] fileData, ExtendedGuid footer) {
        setHeader(header.copy());
        setCbLength(cbLength);
        setUnused(unused);
        setReserved(reserved);
        setFileData(fileData);
        setFooter(footer.copy());
    }

    /**
     * Wraps each field in a tag named after it, indented by a tab, inside a FileDataStoreObject
     * element. The data array is passed to the formatter as it is.
     */
    public java.lang.String toString() {
        MessageBuilder text = new MessageBuilder();
        java.lang.String tag = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        text.append(StringHelper.format(Lcid.invariant(), tag, "Header", MathUtil.describe(getHeader())));
        text.append(StringHelper.format(Lcid.invariant(), tag, "CbLength", MathUtil.describe(Long.valueOf(getCbLength()))));
        text.append(StringHelper.format(Lcid.invariant(), tag, "Unused", MathUtil.describe(Long.valueOf(getUnused()))));
        text.append(StringHelper.format(Lcid.invariant(), tag, "Reserved", MathUtil.describe(Long.valueOf(getReserved()))));
        text.append(StringHelper.format(Lcid.invariant(), tag, "FileData", getFileData()));
        text.append(StringHelper.format(Lcid.invariant(), tag, "Footer", MathUtil.describe(getFooter())));

        return StringHelper.format(Lcid.invariant(), "<FileDataStoreObject>{0}\r\n</FileDataStoreObject>", text.join("\r\n", "\r\n\t"));
    }

    /**
     * Writes header, cbLength, unused, reserved and data in field order, then pads and appends the
     * footer. With 10 data bytes and the widths size() assumes, 46 bytes are padded by 2 to 48,
     * and the footer brings the total to 64, matching size().
     */
    public byte[] toBytes() {
        List buffer = new List<Byte>();
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getHeader().toBytes())));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(ByteConverter.toBytesAlt(getCbLength()))));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(ByteConverter.toBytes(getUnused()))));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(ByteConverter.toBytesAlt(getReserved()))));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getFileData())));

        // Pad with zero bytes to a multiple of 8 before the footer
        long missing = buffer.size() % MathUtil.toNumber((byte) 8, 6);
        // When the length is an exact multiple, missing is 0 and no padding is added. Otherwise 8
        // - missing zero bytes are added, for example 2 when missing is 6.
        if (missing > 0) {
            buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(new byte[(int) (MathUtil.toNumber(Byte.valueOf((byte) 8), 6) - missing)])));
        }
        // The footer goes after the padding, so it always starts at an offset that is a multiple
        // of 8.
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getFooter().toBytes())));

        return ArrayUtil.toArray(buffer);
    }
}

/*
 * Models the header that begins each file node: an id, a payload size, two small format fields, a
 * base type and a reserved flag, which toBytes packs into 32 bits. size() reports that fixed
 * four-byte length. isSameAs compares the fields that identify the header, and toString prints the
 * id and base type as names looked up through EnumHelper.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitWriter;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectRecord;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.BoolHash;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.ByteHelper;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.Copyable;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.EnumHelper;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.Equality;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.StringHelper;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.text.MessageBuilder;
import com.belvovio.comparison.internal.vendor.docs.onenote.system.collections.BitArray;

public class FileNodeHeader implements Copyable<FileNodeHeader>, ObjectRecord {

    private long fileNodeId;
    private long payloadSize;
    private byte stpFormat;
    private byte cbFormat;
    private byte baseType;
    /**
     * Set only by the seven-argument constructor; the shorter constructor leaves it at 0, and it
     * takes part in neither toBytes nor isSameAs.
     */
    private long nodeSize;
    /**
     * 1Bit only for Reserved
     */
    private boolean reserved;

    public FileNodeHeader(long nodeSize, long fileNodeId, long payloadSize, byte fileNodeIndexId1,
                          byte fileNodeIndexId2, byte type, boolean reserved) {
        setNodeSize(nodeSize);
        setFileNodeId(fileNodeId);
        setPayloadSize(payloadSize);
        setStpFormat(fileNodeIndexId1);
        setCbFormat(fileNodeIndexId2);
        setBaseType(type);
        setReserved(reserved);
    }

    /**
     * This form sets reserved to true and leaves nodeSize at its default of 0.
     */
    public FileNodeHeader(long fileNodeId, long payloadSize, byte fileNodeIndexId1, byte fileNodeIndexId2,
                          byte type) {
        setFileNodeId(fileNodeId);
        setPayloadSize(payloadSize);
        setStpFormat(fileNodeIndexId1);
        setCbFormat(fileNodeIndexId2);
        setBaseType(type);
        setReserved(true);
    }

    public final byte getBaseType() {
        return baseType;
    }

    private void setBaseType(byte value) {
        baseType = value;
    }

    public final byte getCbFormat() {
        return cbFormat;
    }

    private void setCbFormat(byte value) {
        cbFormat = value;
    }

    public final long getFileNodeId() {
        return fileNodeId;
    }

    /**
     * A value that specifies the identity of the file node.
     *
     * @param value fileNodeId
     */
    private void setFileNodeId(long value) {
        fileNodeId = value;
    }

    private void setNodeSize(long value) {
        nodeSize = value;
    }

    public final boolean isReserved() {
        return reserved;
    }

    private void setReserved(boolean value) {
        reserved = value;
    }

    public final long getPayloadSize() {
        return payloadSize;
    }

    /**
     * @param value Max value is 8191
     */
    private void setPayloadSize(long value) {
        payloadSize = value;
    }

    public final byte getStpFormat() {
        return stpFormat;
    }

    private void setStpFormat(byte value) {
        stpFormat = value;
    }

    @Override
    public final long size() {
        // Matches the packing in toBytes: 10 + 13 + 2 + 2 + 4 + 1 bits add up to 32 bits, which is
        // 4 bytes.
        return 0x04;
    }

    public final boolean isSameAs(FileNodeHeader other) {
        if (Equality.referenceEquals(this, other)) return true;

        // Payload size and node size are left out, so two headers that differ only in those still
        // count as the same.
        return getFileNodeId() == other.getFileNodeId() &&
                ByteHelper.areEqual(getStpFormat(), other.getStpFormat()) &&
                ByteHelper.areEqual(getCbFormat(), other.getCbFormat()) &&
                getBaseType() == other.getBaseType() &&
                BoolHash.areEqual(isReserved(), other.isReserved());
    }

    @Override
    public String toString() {
        MessageBuilder result = new MessageBuilder();
        String format = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

        // The id and base type are printed as names found by EnumHelper in DrawContext and
        // Palette, while the two format fields and the flag are printed as raw values.
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "FileNodeId", EnumHelper.getName(DrawContext.class, getFileNodeId())));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "StpFormat", getStpFormat()));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "CbFormat", getCbFormat()));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "BaseType", EnumHelper.getName(Palette.class, getBaseType())));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Reserved", isReserved()));
        return StringHelper.format(Lcid.getInvariantCulture(), "<FileNodeHeader>{0}\r\n</FileNodeHeader>", result.replace("\r\n", "\r\n\t"));
    }

    @Override
    public final byte[] toBytes() {
        // The four bytes serve as backing storage for the BitArray; after the fields are written,
        // the bit array is copied back into them.
        byte[] multiBytes = new byte[4];
        BitArray bitArray = new BitArray(multiBytes);
        BitWriter writer = new BitWriter(bitArray);
        // Order of the actions should be preserved, cause of bitarray by less
        // indexes
        writer.writeBits((long) (getFileNodeId() & 0xFFFFFFFFL), 10);
        // Thirteen bits hold at most 8191, the limit noted on setPayloadSize.
        writer.writeBits(getPayloadSize(), 13);
        // Masking with 0xFF turns the signed byte into its unsigned value before widening, so a
        // negative byte isn't sign-extended into the upper bits.
        writer.writeBits((long) (getStpFormat() & 0xFF), 2);
        writer.writeBits((long) (getCbFormat() & 0xFF), 2);
        writer.writeBits((long) (getBaseType() & 0xFF), 4);
        // The reserved flag takes the last of the 32 bits, so the fields together fill the array
        // exactly.
        writer.writeBit(isReserved());
        bitArray.copyTo(ArrayUtils.wrap(multiBytes), 0);
        return multiBytes;
    }
}

/*
 * Encodes the 4-byte header of an object stream: a 24-bit count, six unused bits, and two flags
 * marking extended streams present and osid stream not present. getSize returns the fixed 4 that
 * toBytes produces, so enclosing streams can total their length without encoding. contentEquals
 * compares all four fields, including reserved, and toString prints each field as a nested tag.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BitWriter;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Copyable;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Equality;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.StringHelper;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.shared.porting.document.core.conversion.MathUtil;
import com.belvovio.comparison.internal.shared.porting.document.system.collections.BitArray;
import com.belvovio.comparison.internal.shared.porting.document.core.text.MessageBuilder;
import com.belvovio.comparison.internal.shared.porting.document.core.globalization.Lcid;

public class ObjectStreamHeader implements Copyable<ObjectStreamHeader>, ObjectRecord {
    /**
     * The encoding has room for only 24 bits of count; how larger values are handled is left to
     * BitWriter.writeBits.
     */
    private long count;

    public long getCount() {
        return this.count;
    }

    private void setCount(long value) {
        this.count = value;
    }

    /**
     * Reserved is kept and compared in contentEquals but never handed to the writer, so two
     * headers with different reserved values can encode to identical bytes.
     */
    private long reserved;

    public long getReserved() {
        return this.reserved;
    }

    private void setReserved(long value) {
        this.reserved = value;
    }

    private boolean extendedStreamsPresent;

    public boolean isExtendedStreamsPresent() {
        return this.extendedStreamsPresent;
    }

    private void setExtendedStreamsPresent(boolean value) {
        this.extendedStreamsPresent = value;
    }

    private boolean osidStreamNotPresent;

    public boolean isOsidStreamNotPresent() {
        return this.osidStreamNotPresent;
    }

    private void setOsidStreamNotPresent(boolean value) {
        this.osidStreamNotPresent = value;
    }

    public ObjectStreamHeader(long count, long reserved, boolean extendedStreamsPresent, boolean osidStreamNotPresent) {
        this.setCount(count);
        this.setReserved(reserved);
        this.setExtendedStreamsPresent(extendedStreamsPresent);
        this.setOsidStreamNotPresent(osidStreamNotPresent);
    }

    @Override
    public long getSize() {
        return 4;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[4];

        // 24 bits of count, 6 skipped bits, then the two flags
        BitArray arr = new BitArray(bytes);
        BitWriter writer = new BitWriter(arr);
        // The order fixes the bit positions: count first, then the skipped gap, then the two
        // flags, for 24 + 6 + 1 + 1 = 32 bits.
        writer.writeBits(this.getCount(), 24);
        // No value is written into the gap here, and the array it lies in starts zero-filled.
        writer.skipBits(6);
        writer.writeBit(this.isExtendedStreamsPresent());
        writer.writeBit(this.isOsidStreamNotPresent());

        // Copies the bit array's contents into bytes, so the returned array reflects the writes
        // above.
        arr.copyTo(ArrayUtils.wrap(bytes), 0);

        return bytes;
    }

    public boolean contentEquals(ObjectStreamHeader other) {
        if (Equality.referenceEquals(other, null))
            return false;

        if (Equality.referenceEquals(this, other))
            return true;

        // The counts and the reserved values pass through MathUtil.convertObject before the ==
        // comparison, while the flags are compared directly.
        return MathUtil.convertObject(Long.valueOf(this.getCount()), 10) == MathUtil.convertObject(Long.valueOf(other.getCount()), 10) && MathUtil.convertObject(Long.valueOf(this.getReserved()), 10) == MathUtil.convertObject(Long.valueOf(other.getReserved()), 10) && this.isExtendedStreamsPresent() == other.isExtendedStreamsPresent() && this.isOsidStreamNotPresent() == other.isOsidStreamNotPresent();
    }

    @Override
    public String toString() {
        MessageBuilder builder = new MessageBuilder();
        String template = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

        // Each field is wrapped in its own tag, and the final replace shifts them all one tab
        // deeper under the ObjectSpaceObjectStreamHeader wrapper.
        builder.append(StringHelper.format(Lcid.invariant(), template, "Count", MathUtil.toText(Long.valueOf(this.getCount()))));
        builder.append(StringHelper.format(Lcid.invariant(), template, "Reserved", MathUtil.toText(Long.valueOf(this.getReserved()))));
        builder.append(StringHelper.format(Lcid.invariant(), template, "ExtendedStreamsPresent", MathUtil.toText(Boolean.valueOf(this.isExtendedStreamsPresent()))));
        builder.append(StringHelper.format(Lcid.invariant(), template, "OsidStreamNotPresent", MathUtil.toText(Boolean.valueOf(this.isOsidStreamNotPresent()))));

        return StringHelper.format(Lcid.invariant(), "<ObjectSpaceObjectStreamHeader>{0}\r\n</ObjectSpaceObjectStreamHeader>", builder.replace("\r\n", "\r\n\t"));
    }
}

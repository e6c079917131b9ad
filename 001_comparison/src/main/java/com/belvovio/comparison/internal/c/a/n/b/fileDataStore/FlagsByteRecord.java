/*
 * Models a reference record that adds header data, two boolean flags, a flag byte and an
 * ObjectPropSet to the header and payload held by ReferenceRecord. toBytes() lays out the header,
 * the payload and the header data, then one packed byte holding both flags and part of the flag
 * byte. The prop set is kept out of those bytes: writeTo() writes it on its own at the offset that
 * the payload's location points to. Visitors are sent to their FlagsByteRecord overload.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.BoolHash;
import com.belvovio.comparison.internal.c.a.n.b.lang.BooleanConverter;
import com.belvovio.comparison.internal.c.a.n.b.lang.ByteHelper;
import com.belvovio.comparison.internal.c.a.n.b.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.numeric.MathUtil;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class FlagsByteRecord extends ReferenceRecord<FlagsByteRecord> {
    public FlagsByteRecord(FileNodeHeader header, Box box, HeaderData headerData, boolean flagOne, boolean flagTwo,
            byte flagByte, ObjectPropSet objectPropSet) {
        super(header, box);
        // The header data goes through copy() here, again in the setter, and again in the getter,
        // so callers only ever handle copies and never the stored instance.
        setHeaderData(headerData.copy());
        setFlagOne(flagOne);
        setFlagTwo(flagTwo);
        setFlagByte(flagByte);
        setPropSet(objectPropSet);
    }

    /**
     * Starts as an empty HeaderData but is replaced by the constructor before any other method can
     * read it.
     */
    private HeaderData headerData = new HeaderData();

    public HeaderData getHeaderData() {
        return headerData.copy();
    }

    private void setHeaderData(HeaderData value) {
        headerData = value.copy();
    }

    private boolean flagOne;

    public final boolean getFlagOne() {
        return flagOne;
    }

    private void setFlagOne(boolean value) {
        flagOne = value;
    }

    private boolean flagTwo;

    public final boolean getFlagTwo() {
        return flagTwo;
    }

    private void setFlagTwo(boolean value) {
        flagTwo = value;
    }

    private byte flagByte;

    public byte getFlagByte() {
        return flagByte;
    }

    private void setFlagByte(byte value) {
        flagByte = value;
    }

    private ObjectPropSet propSet;

    public ObjectPropSet getPropSet() {
        return propSet;
    }

    private void setPropSet(ObjectPropSet value) {
        propSet = value;
    }

    @Override
    public long size() {
        // Sums the header and payload sizes and adds a fixed 5; unlike FlagsRecord.size(), it does
        // not ask the header data for its serialized length.
        return MathUtil.toLong(MathUtil.toLong(MathUtil.toLong(MathUtil.toLong(getHeader().size(), 10) + MathUtil.toLong(getPayload().size(), 10), 10),
                10) + 5, 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        // The prop set goes to the payload's offset rather than into toBytes(), so the payload
        // must have a location by the time writeTo runs.
        recordWriter.writeAt(getPropSet().toBytes(), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> lst = new List<Byte>();
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeaderData().toBytes())));

        // bit 0: flag one, bit 1: flag two, bits 2-7: low six bits of the flag byte
        lst.addItem((byte) (MathUtil.toInt(BooleanConverter.toNumber(getFlagOne()), 6)
                | MathUtil.toInt(BooleanConverter.toNumber(getFlagTwo()), 6) << 1
                | (MathUtil.toInt(getFlagByte(), 6) & 63) << 2
        ));

        // The packed byte ends the array; a flag byte of 69 is masked with 63 to 5 and shifted to
        // 20, so its high bits never reach the two flag positions.
        return ArrayUtil.toByteArray(lst);
    }

    public boolean isEqualTo(FlagsByteRecord other)
    {
        if (Equality.referenceEquals(other, null)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // The header is compared through its own isEqualTo, while the payload is compared through
        // Equality.areEqual.
        Boolean firstNullTest1 = getHeader().isEqualTo(other.getHeader());

        Boolean firstNullTest2 = Equality.areEqual(getPayload(), other.getPayload());

        // Every stored field takes part, including the prop set, which toBytes() never writes;
        // unlike the sibling records there is no runtime type check here.
        boolean equal = firstNullTest1 &&
                firstNullTest2 &&
                getHeaderData().isEqualTo(other.getHeaderData().copy()) &&
                BoolHash.areEqual(getFlagOne(), other.getFlagOne()) &&
                BoolHash.areEqual(getFlagTwo(), other.getFlagTwo()) &&
                ByteHelper.areEqual(getFlagByte(), other.getFlagByte()) &&
                getPropSet().isEqualTo(other.getPropSet());

        return equal;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FlagsByteRecord) {
            return isEqualTo((FlagsByteRecord) obj);
        }

        // Objects of any other type fall back to the base class comparison.
        return super.equals(obj);
    }
}

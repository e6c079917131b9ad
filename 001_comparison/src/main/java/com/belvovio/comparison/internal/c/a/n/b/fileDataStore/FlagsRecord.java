/*
 * Builds a reference record whose bytes are the header, the payload and the header data, followed
 * by a 32-bit flag word and a long value. An ObjectPropSet is written separately at the payload
 * offset. toBytes() reserves the flag word first, appends the value, and only then copies a
 * freshly built BitArray into the reserved slot. size() follows the same layout and asks the
 * header data for its serialized length. Visitors receive the FlagsRecord overload.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.numeric.MathUtil;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.c.a.n.system.collections.BitArray;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class FlagsRecord extends ReferenceRecord<FlagsRecord> {
    public FlagsRecord(FileNodeHeader header, Box box, HeaderData headerData, boolean flagOne, boolean flagTwo,
            BitArray bits, long value, ObjectPropSet objectPropSet) {
        super(header, box);
        setHeaderData(headerData.copy());
        setFlagOne(flagOne);
        setFlagTwo(flagTwo);
        setBits(bits);
        setValue(value);
        setPropSet(objectPropSet);
    }

    private ObjectPropSet propSet;

    public ObjectPropSet getPropSet() {
        return propSet;
    }

    private void setPropSet(ObjectPropSet value) {
        propSet = value;
    }

    /**
     * Replaced by a copy in the constructor; the getter hands out a further copy.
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

    private BitArray bits;

    private void setBits(BitArray value) {
        bits = value;
    }

    private long value;

    public long getValue() {
        return value;
    }

    private void setValue(long value) {
        this.value = value;
    }

    @Override
    public long size() {
        // Header, payload and header data, then 4 bytes for the flag word and 8 for the long value.
        final long prim = MathUtil.toLong(getHeader().size(), 10) + MathUtil.toLong(getPayload().size(), 10)
                + headerData.toBytes().length;
        // Example: a 16-byte header, a 12-byte payload and 8 bytes of header data give 36, and
        // adding 4 and 8 makes 48.
        return MathUtil.toLong(MathUtil.toLong(MathUtil.toLong(prim, 10), 10) + 4 + 8, 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        // The prop set is written at the payload's offset, not by toBytes(), so the payload needs
        // a location when writeTo runs.
        recordWriter.writeAt(getPropSet().toBytes(), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> lst = new List<Byte>();
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeaderData().toBytes())));

        // pos marks where the flag word starts, which is the combined length of the header,
        // payload and header data bytes.
        int pos = lst.size();

        // placeholder for the flag bits, filled in once the bytes are built
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(new byte[4])));

        // Only bits 0 and 1 are set; the other 30 bits of the word stay clear.
        BitArray bits = new BitArray(32);
        bits.set(0, getFlagOne());
        bits.set(1, getFlagTwo());

        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getValue()))));

        byte[] res = ArrayUtil.toByteArray(lst);

        // The copy happens after the array is built so the bits land at pos in the final byte
        // array; the four zero bytes reserved earlier keep the long value in its place after the
        // flag word.
        bits.copyTo(ArrayUtils.wrap(res), pos);

        return res;
    }
}

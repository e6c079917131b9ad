/*
 * Resource record that serializes a block after its header. In order, the block holds a
 * four-character tag, a count, a name, top/left/bottom/right values, an eight-value matrix, flags,
 * a reserved value, an identifier, extra text and a descriptor list. getSize adds the variable
 * lengths to a fixed base and aligns the total. Setting descriptors, directly or through
 * resetDescriptors, refreshes layout and then counts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.psd.StringCodec;

public class PlcListRecord extends CadFormat {
    public PlcListRecord(GlobalIdFactory ids, boolean hasOwnIds) {
        super(ids, hasOwnIds);
    }

    public PlcListRecord() {
    }

    @Override
    public int getClassId() {
        return 943868237;
    }

    @Override
    public int getVersion() {
        return 1349274724;
    }

    @Override
    public int getSize() {
        // The size starts at 133 fixed bytes. It adds the encoded identifier size, 4 bytes (the
        // width of the descriptor count writeTo emits), the extra-info size and the data size of
        // each non-null descriptor, then rounds through ResourceUtil.align.
        int size = 133;
        size += StringCodec.sizeOf(getIdentifier());
        size += 4;
        size += getExtraInfo().getExtraSize();
        if (getDescriptors() != null) {
            for (DescriptorValue record : getDescriptors()) {
                if (record != null) {
                    size += record.getDataSize();
                }
            }
        }
        return ResourceUtil.align(size);
    }

    @Override
    public DescriptorValue[] getDescriptorArray() {
        return super.getDescriptorArray();
    }

    @Override
    public void setDescriptors(DescriptorValue[] value) {
        // Layout is refreshed before counts. resetDescriptors also routes through here, so every
        // descriptor assignment triggers both refreshes.
        super.setDescriptors(value);
        refreshLayout();
        refreshCounts();
    }

    @Override
    public void writeTo(BinaryStream stream, int parent) {
        writeHeader(stream);
        // start is taken after the header, so updateLength at the end receives the offset where
        // this body begins.
        long start = stream.getPosition();

        StringCodec.writeFixedString(stream, "plcL", 4);
        stream.write(ByteConverter.toBytes(getCount()));
        StringCodec.writeString(stream, getName().toString());
        stream.write(ByteConverter.toBytes(getTop()));
        stream.write(ByteConverter.toBytes(getLeft()));
        stream.write(ByteConverter.toBytes(getBottom()));
        stream.write(ByteConverter.toBytes(getRight()));

        double[] matrix = getMatrix();
        // The matrix is written only when it holds exactly 8 doubles (64 bytes). A null or
        // differently sized array, for example 6 values, is replaced by 64 zero bytes, so the
        // fields after it keep their positions.
        if (matrix != null && matrix.length == 8) {
            for (double value1 : matrix) {
                stream.write(ByteConverter.toBytes(value1));
            }
        } else {
            stream.write(new byte[64]);
        }

        stream.write(ByteConverter.toBytes(getFlags()));
        stream.write(ByteConverter.toBytes(getReserved()));

        StringCodec.writeName(stream, getIdentifier());
        stream.write(new byte[3]);

        StringCodec.writeString(stream, getExtraInfo().getExtraText());

        DescriptorValue[] values = getDescriptors();
        // Either way, four bytes occupy the count position: the array length, or four zero bytes
        // (a count of 0) when there are no descriptors.
        if (values != null) {
            stream.write(ByteConverter.toBytes(values.length));
            DescriptorValue[] values1 = values;
            for (DescriptorValue value : values1) {
                value.write(stream);
            }
        } else {
            stream.write(new byte[4]);
        }

        ResourceUtil.updateLength(stream, start);
    }

    @Override
    public void resetDescriptors() {
        setDescriptors(getDefaultDescriptors());
    }
}

package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StreamReader;
import com.belvovio.comparison.internal.datetime.StreamWriter;

class ByteArrayAttr extends BinaryAttr implements WritableAttr {
    ByteArrayAttr() {
    }

    // The length prefix is one byte when flag is set, otherwise a short.
    ByteArrayAttr(StreamReader buffer, boolean flag) throws Exception {
        int count = flag ? buffer.readByte() & 255 : buffer.readShort();
        this.setData(buffer.readBytes(count));
    }

    ByteArrayAttr(byte[] data) {
        super(data);
    }

    @Override
    public final void write(StreamWriter buffer, boolean isHeader) throws Exception {
        // In header form the length must fit in one byte. The cast keeps only the low 8 bits.
        if (isHeader) {
            buffer.writeByte((byte)this.getData().length);
        } else {
            buffer.writeShort((short)this.getData().length);
        }

        buffer.writeBytes(this.getData());
    }

    @Override
    public final int getSize(boolean isHeader) {
        // The size is the length prefix (one byte in header form, otherwise two) plus the data.
        return (isHeader ? 1 : 2) + this.getData().length;
    }
}

package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.lib.core.runtime.lang.operators.BitOps;
import com.belvovio.comparison.internal.lib.core.runtime.lang.system.io.BinaryReader;

/**
 * A font table whose data is kept as raw bytes.
 */
public class DataTable extends FontTable {
    /**
     * Table's data
     */
    byte[] data;

    /**
     * Creates a new instance of DataTable.
     */
    DataTable(OpenTypeFont2 font, OpenTypeFont head) {
        super(font, head);
    }

    /**
     * Creates a new instance of DataTable.
     */
    DataTable(FontContext2 offset, long headerOffset, long cacheLocation, long tag) {
        super(offset, headerOffset, cacheLocation, tag);
    }

    /**
     * Returns the table's raw data, loading it first if needed.
     */
    final byte[] getData() {
        ensureLoaded();
        return this.data;
    }

    /**
     * @see FontTable#writeTable(FontDataReader)
     */
    @Override
    void writeTable(FontDataReader writer) {
        super.writeTable(writer);
    }

    /**
     * @see FontTable#parseTable(FontDataReader)
     */
    @Override
    void parseTable(FontDataReader reader) {
        super.parseTable(reader);
        // Offset and length come from the table record. The whole table is read in one block
        // starting at that offset.
        reader.seek(BitOps.castToInt64(getOffset(), 10));
        this.data = reader.readBytes(BitOps.castToInt32(getLength(), 10));
    }

    /**
     * @see FontTable#readBytes(byte[][], long[], long[])
     */
    @Override
    void readBytes(byte[][] destPtr, long[] srcPtrs, long[] sizes) {
        // A direct table serves reads from an in-memory copy of its data instead of the font
        // source. With no data loaded, the stream is empty.
        if (isDirect()) {
            BinaryReader memory = new BinaryReader();
            try {
                FontDataWriter writer = new FontDataWriter(memory, true);
                try {
                    if (this.data != null) {
                        writer.writeBytes(this.data);
                    }

                    readContents(writer, memory, destPtr, srcPtrs, sizes);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (memory != null) {
                    memory.dispose();
                }
            }
        } else {
            super.readBytes(destPtr, srcPtrs, sizes);
        }
    }
}

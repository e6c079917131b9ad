/*
 * Holds a table's raw bytes and decodes them on demand. parseTable copies the table's byte range
 * from the reader into data. getRawData and getData return those bytes after ensureLoaded, and
 * getParsedData runs a CharStringDecoder over them once and caches the operand list. readBytes
 * re-serializes the held bytes when the table is direct and otherwise defers to the base class.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader;

public class LazyTable extends FontTable {
    LazyTable(OpenTypeFont2 font, OpenTypeFont source) {
        super(font, source);
    }

    LazyTable(FontContext2 context, long offset, long length, long csum) {
        super(context, offset, length, csum);
    }

    byte[] data;

    final byte[] getData() {
        ensureLoaded();
        return data;
    }

    /**
     * volatile, so a thread that sees parsed as true also sees the parsedData written before it.
     */
    private volatile boolean parsed = false;
    private Object parseLock = new Object();

    final byte[] getRawData() {
        ensureLoaded();
        return data;
    }

    final ElementList getParsedData() {
        ensureParsed();
        return parsedData;
    }

    @Override
    void writeTable(FontDataReader writer) {
        super.writeTable(writer);
    }

    @Override
    void parseTable(FontDataReader reader) {
        super.parseTable(reader);
        // Reads exactly getLength() bytes from getOffset(), wherever the base parse left the
        // reader.
        reader.seek(BitOps.toUInt32(getOffset(), 10));
        data = reader.readBytes(BitOps.toInt32(getLength(), 10));
    }

    @Override
    void readBytes(byte[][] data, long[] length, long[] offset) {
        // When direct, the held bytes are written to a fresh in-memory stream and readContents
        // fills the output arrays from it; if data is null, nothing is written first.
        if (isDirect()) {
            BinaryReader writer = new BinaryReader();
            try {
                com.belvovio.comparison.internal.c.a.opentype.FontDataWriter reader = new com.belvovio.comparison.internal.c.a.opentype.FontDataWriter(writer, true);
                try {
                    if (this.data != null)
                        reader.writeBytes(this.data);

                    readContents(reader, writer, data, length, offset);
                } finally {
                    if (reader != null)
                        reader.dispose();
                }
            } finally {
                if (writer != null)
                    writer.dispose();
            }
        } else {
            super.readBytes(data, length, offset);
        }
    }

    private ElementList parsedData = new ElementList();

    /**
     * Double-checked: the unlocked test skips the lock once parsing is done, and the locked test
     * stops two threads from decoding at once. parsedData is set before parsed, so after parsing
     * callers get the decoded list rather than the empty initial one.
     */
    private void ensureParsed() {
        if (!parsed) {
            synchronized (parseLock) {
                if (!parsed) {
                    com.belvovio.comparison.internal.c.a.opentype.CharStringDecoder parser = new com.belvovio.comparison.internal.c.a.opentype.CharStringDecoder(getRawData(), getSource());
                    parser.execute();

                    this.parsedData = parser.getOperands();
                    parsed = true;
                }
            }
        }
    }
}

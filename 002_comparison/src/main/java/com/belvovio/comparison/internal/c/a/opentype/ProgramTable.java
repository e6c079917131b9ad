/*
 * Loads a table's raw bytes and also exposes them as signed 16-bit words that can be read or
 * overwritten by index. getWords calls ensureLoaded before returning the array. When the table is
 * direct, readBytes copies the raw bytes into a new BinaryReader buffer through a FontDataWriter
 * and hands both to readContents. Otherwise the base class handles it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.d.BinaryReader;

public class ProgramTable extends FontTable {
    byte[] rawData;
    private short[] words;

    ProgramTable(OpenTypeFont2 backingFont, OpenTypeFont parent) {
        super(backingFont, parent);
    }

    ProgramTable(FontContext2 backingFont, long offset, long length, long checkSum) {
        super(backingFont, offset, length, checkSum);
    }

    private short[] getWords() {
        ensureLoaded();
        return words;
    }

    @Override
    void loadTable(FontDataReader reader) {
        super.loadTable(reader);
    }

    @Override
    void parseTable(FontDataReader reader) {
        super.parseTable(reader);
        reader.seek(BitOps.toInt64(getOffset(), 10));

        rawData = reader.readBytes(BitOps.toInt32(getLength(), 10));

        // read data for using as short array
        FontDataReader table = new FontDataReader(new CharStringData(rawData));
        try {
            // With an odd length the last byte is left out: 7 bytes give 3 words, read at
            // positions 0, 2 and 4, and the loop stops at position 6.
            words = new short[rawData.length / 2];
            int index = 0;
            while (table.getPosition() <= rawData.length - 2) {
                words[index++] = table.readInt16();
            }
        } finally {
            if (table != null)
                table.dispose();
        }
    }

    /**
     * Indexes at or past the end give 0; a negative index reaches the array access and throws
     * ArrayIndexOutOfBoundsException.
     */
    final short getWord(int index) {
        if (index < getWords().length)
            return getWords()[index];
        return 0;
    }

    /**
     * Out-of-range writes are ignored. Only the words array changes; rawData keeps its bytes.
     */
    final void setWord(int index, short value) {
        if (index < getWords().length)
            getWords()[index] = value;
    }


    @Override
    void readBytes(byte[][] charStrings, long[] offsets, long[] lengths) {
        if (isDirect()) {
            BinaryReader ms = new BinaryReader();
            try {
                // closeOnDispose is true, so disposing the writer closes ms before ms.dispose also
                // runs.
                FontDataWriter writer = new FontDataWriter(ms, true);
                try {
                    // While rawData is null the buffer starts empty before readContents runs.
                    if (rawData != null)
                        writer.writeBytes(rawData);
                    readContents(writer, ms, charStrings, offsets, lengths);
                } finally {
                    if (writer != null) writer.dispose();
                }
            } finally {
                if (ms != null) ms.dispose();
            }
        } else {
            super.readBytes(charStrings, offsets, lengths);
        }
    }

}

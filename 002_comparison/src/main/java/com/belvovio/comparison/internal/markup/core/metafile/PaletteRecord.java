/*
 * Reads an EMF palette record into an array of Margin entries, each holding red, green, blue and a
 * flags byte. The record's first 32-bit value is kept as the position exposed through TableCell,
 * and the object type is 10.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

public class PaletteRecord implements TableCell {
    private long position = 0;

    private Margin[] entries;

    public PaletteRecord() {
    }

    public void readEmf(EmfReader reader) throws Exception {
        position = reader.readUInt32();
        // A 16-bit field before the count is read and ignored.
        reader.readInt16();
        // The count is masked to 16 bits so values of 0x8000 and above stay positive; each entry
        // then takes 4 bytes.
        int entriesCount = reader.readInt16() & 0xFFFF;

        entries = new Margin[entriesCount];
        for (int i = 0; i < entriesCount; i++) {
            entries[i] = new Margin();
            entries[i].setRed(reader.readByte());
            entries[i].setGreen(reader.readByte());
            entries[i].setBlue(reader.readByte());
            // Flags are masked with 255 to get the unsigned byte value 0 to 255.
            entries[i].setFlags(reader.readByte() & 255);
        }
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        position = value;
    }

    @Override
    public int getObjectType() {
        return 10;
    }

}

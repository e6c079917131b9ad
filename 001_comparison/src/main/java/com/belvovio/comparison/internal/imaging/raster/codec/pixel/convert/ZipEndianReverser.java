/*
 * Wraps another CadFormat and reports the same size and bit depth. It swaps the byte order of
 * 16-bit samples on the way in and the way out, and passes 8-bit samples through. readReversed
 * lets the source fill the array, then re-encodes each sample into a new array and copies it back.
 * writeReversed does the reverse conversion before handing the array to source.writeData.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.binary.EndianConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.BinaryReader;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.ByteOrderWriter;

public class ZipEndianReverser extends CadFormat {
    private final CadFormat source;

    public ZipEndianReverser(CadFormat source) {
        super(source.getSize(), source.getBitDepth());
        this.source = source;
    }

    @Override
    protected boolean isSwapped() {
        return true;
    }

    @Override
    public byte[] getData() {
        return source.getData();
    }

    @Override
    public void readReversed(byte[] data) {
        source.readReversed(data);

        // Sample count is width times height, and zero returns with the source's bytes left
        // unconverted.
        int size = getSize().getWidth() * getSize().getHeight();
        if (size == 0) {
            return;
        }

        byte[] reversedData = new byte[data.length];
        int index = 0;
        // Gives 1 byte per sample for 8-bit and 2 for 16-bit. Depths below 8 give 0 and throw
        // here, and other depths throw inside the switch.
        int bytes = source.getBitDepth() >> 3;
        if (bytes == 0) {
            throw new ParseException2("Zip endian reverser supported only for 16-bit data");
        }
        MemoryStream ms = new MemoryStream(data);
        try {
            BinaryReader reader = new BinaryReader(ms);
            // Converts only width*height samples, so a 2x2 16-bit image converts 8 bytes. Any
            // later bytes stay zero in reversedData and overwrite data in the final copy.
            while (index < size * bytes) {
                switch (source.getBitDepth()) {
                    case 8:
                        reversedData[index] = reader.readByte();
                        index += bytes;
                        break;
                    case 16:
                        short value = reader.readShort();
                        EndianConverter.byteOrder.putShort(value, reversedData, index);
                        index += bytes;
                        break;
                    default:
                        throw new ParseException2("Zip endian reverser supported only for 16-bit data");

                }
            }
        } finally {
            // The stream is disposed even when a depth error is thrown mid-loop.
            ms.dispose();
        }

        System.arraycopy(reversedData, 0, data, 0, reversedData.length);
    }

    @Override
    public void writeReversed(byte[] data) {
        // Empty input skips conversion and goes to the source unchanged.
        if (data.length > 0) {
            byte[] reversedData = new byte[data.length];
            MemoryStream ms = new MemoryStream(reversedData);
            try {
                ByteOrderWriter writer = new ByteOrderWriter(ms);
                switch (source.getBitDepth()) {
                    case 8:
                        writer.writeBytes(data, 0, data.length);
                        break;
                    case 16:
                        // Each two-byte pair is read in EndianConverter.byteOrder and written back
                        // through the ByteOrderWriter.
                        for (int i = 0; i < data.length; i += 2) {
                            writer.writeShort(EndianConverter.byteOrder.getShort(data, i));
                        }
                        break;
                    default:
                        throw new ParseException2("Zip endian reverser supported only for 16-bit data");
                }
                writer.flush();
                // Only the local reference changes, so the caller's array is untouched and the
                // source gets the converted copy.
                data = reversedData;
            } finally {
                ms.dispose();
            }
        }
        source.writeData(data);
    }
}

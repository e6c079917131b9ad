/*
 * Checks and writes the fixed seven-byte header of a compound-file stream: a 16-bit marker 0x61cc,
 * a 16-bit field, a flag byte that must be zero, and another 16-bit field. The stream constructor
 * validates the header of existing data and then skips the bytes after it. writeHeader sets a
 * stream's data to a freshly written header.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamWriter;

class VbaProjectHeader {
    VbaProjectHeader() {
    }

    VbaProjectHeader(com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream stream) {
        BinaryReader data = null;
        try {
            data = new BinaryReader(stream.getData());
            {
                StreamReader reader = null;
                try {
                    reader = new StreamReader(data);
                    {
                        validateHeader(reader);
                    }
                } finally {
                    if (reader != null) reader.dispose();
                }
            }
        } finally {
            if (data != null) data.dispose();
        }
    }

    /**
     * The unchecked 16-bit fields are read only to move past them; a wrong marker or a nonzero
     * flag byte throws VbaException.
     */
    private void validateHeader(StreamReader rd) {
        if (BitOps.castToUInt16(Integer.valueOf(rd.readUInt16()), 8) != 0x61cc) {
            throw new VbaException();
        }
        rd.readUInt16();
        byte flags = rd.readByte();
        if (BitOps.castToInt32(Byte.valueOf(flags), 6) != 0) {
            throw new VbaException();
        }
        rd.readUInt16();
        // skip everything after the 7-byte header
        long extensions = rd.getBaseStream().getLength() - 7L;
        // For a 20-byte stream, the 13 bytes after the header are read and discarded.
        int size = BitOps.castToInt32(extensions, 11);
        rd.readBytes(size);
    }

    public void writeHeader(com.belvovio.comparison.internal.shapes.compoundfile.CompoundStream stream) {
        BinaryReader header = new BinaryReader();
        try {
            StreamWriter writer = null;
            try {
                writer = new StreamWriter(header);
                {
                    // Writes 2 + 2 + 1 + 2 = 7 bytes, the length that validateHeader assumes; the
                    // second field is written as 0xffff.
                    writer.writeUInt16(BitOps.castToUInt16(0x61cc, 9));
                    writer.writeUInt16(BitOps.castToUInt16(0xffff, 9));
                    writer.writeByte(BitOps.castToUInt8(0, 9));
                    writer.writeUInt16(BitOps.castToUInt16(0, 9));
                    // The array is taken while the writer is still open, before either the writer
                    // or the stream is disposed.
                    stream.setData(header.toArray());
                }
            } finally {
                if (writer != null) writer.dispose();
            }
        } finally {
            if (header != null) header.dispose();
        }
    }

}

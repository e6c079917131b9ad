/*
 * Holds the fields of a fixed-layout binary header. It reads them in one fixed order from a
 * BitReader and writes them back in the same order with a ChunkWriter. Reading checks a leading
 * 64-bit magic value and accepts only versions 3 and 4, which set the layout's page size to 512 or
 * 4096 bytes. The no-argument constructor fills in defaults for a new version 3 header. isInRange
 * and getSize derive their results from the stored fields.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.core.lib.mail.system.io.BitReader;
import com.belvovio.comparison.internal.core.lib.mail.system.io.ChunkWriter;

class FileHeader {
    private final PageLayout layout = new PageLayout();
    int pageSize;
    int version;
    int sectorShift;
    int miniSectorShift;
    int fatCount;
    int dirStart;
    long signature;
    long miniCutoff;
    long miniFatStart;
    int miniFatCount;
    long difatStart;
    int difatCount;

    FileHeader() {
        // The defaults leave the layout's page size unset; only the reading constructor sets it.
        pageSize = 0x21;
        version = 3;
        sectorShift = 9;
        miniSectorShift = 6;
        miniCutoff = 0x1000;
    }

    FileHeader(BitReader reader) {
        // the header must start with the fixed magic number
        if (reader.readInt64() != -2226271756974174256L) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }
        // Skips 16 bytes; writeHeader writes 16 zero bytes in the same place.
        reader.readBytes(16);
        pageSize = reader.readUInt16();
        version = reader.readUInt16();
        if ((version & 0xffff) == 4) {
            layout.setPageSize(4096);
        } else if ((version & 0xffff) == 3) {
            layout.setPageSize(512);
        } else {
            throw new FormatException2(StringDecoder.decode(new byte[]{}));
        }
        // Unused slots are read and discarded so that each later field is read from its fixed
        // offset. writeHeader fills these slots with constants.
        reader.readUInt16();
        sectorShift = reader.readUInt16();
        miniSectorShift = reader.readUInt16();
        reader.readUInt16();
        reader.readUInt32();
        fatCount = reader.readInt32();
        dirStart = reader.readInt32();
        signature = reader.readUInt32();
        reader.readUInt32();
        miniCutoff = reader.readUInt32();
        miniFatStart = reader.readUInt32();
        miniFatCount = reader.readInt32();
        difatStart = reader.readUInt32();
        difatCount = reader.readInt32();
    }

    void writeHeader(ChunkWriter writer) {
        writer.writeInt64(-2226271756974174256L);
        writer.write(new byte[16]);
        // Each value is masked to the unsigned width of the field it is written as.
        writer.writeUInt16(pageSize & 0xffff);
        writer.writeUInt16(version & 0xffff);
        writer.writeUInt16(0xfffe);
        writer.writeUInt16(sectorShift & 0xffff);
        writer.writeUInt16(miniSectorShift & 0xffff);
        writer.writeInt16((short) 0);
        writer.writeInt32(0);
        writer.writeInt32(fatCount);
        writer.writeInt32(dirStart);
        writer.writeUInt32(signature & 0xffffffffL);
        writer.writeInt32(0);
        writer.writeUInt32(miniCutoff & 0xffffffffL);
        writer.writeUInt32(miniFatStart & 0xffffffffL);
        writer.writeInt32(miniFatCount);
        writer.writeUInt32(difatStart & 0xffffffffL);
        writer.writeInt32(difatCount);
    }

    /**
     * The cutoff is compared as an unsigned 32-bit value. With the default 0x1000, a size of 4096
     * is in range and 4095 is not.
     */
    final boolean isInRange(long size) {
        return size >= (miniCutoff & 0xffffffffL);
    }

    final int getSize() {
        // Multiplies miniFatCount by the page size; for example, 2 pages of 512 bytes give 1024.
        return miniFatCount * layout.getPageSize();
    }

    final PageLayout getLayout() {
        return layout;
    }
}

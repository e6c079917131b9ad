/*
 * Turns a packed bitmap (a 40-byte info header, an optional color table, then pixel rows) into a
 * complete in-memory BMP file. convertToBitmap parses the info header with BitmapInfoHeader and
 * fills in the image size and palette count when the header leaves them zero. It then checks that
 * the input holds every byte those values imply. Finally it writes a BitmapFileHeader into the
 * first 14 bytes of a new buffer and copies the data after it. Rejected or unreadable input yields
 * null rather than an exception.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.office.formats.slides.system.core.InvalidElementException;
import com.belvovio.comparison.internal.office.formats.slides.system.core.MathHelper;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;

class BitmapConverter {
    // Prepends a 14-byte "BM" file header to bitmap data that starts with its info header.
    static byte[] convertToBitmap(byte[] data) {
        try {
            // The info header fields span bytes 0 to 39, so shorter input cannot be parsed.
            if (data == null || data.length < 40)
                return null;
            BitmapInfoHeader bih = new BitmapInfoHeader(data, 0);
            // Negative sizes or dimensions would make the size arithmetic below meaningless, so
            // they are rejected outright.
            if (bih.headerSize < 0 || bih.width < 0 || bih.bitCount < 0 ||
                    bih.imageSize < 0)
                return null;
            // A zero image size is derived: each row is rounded up to a whole number of 32-bit
            // words, then multiplied by the absolute height, since a negative height only flips
            // row order. For width 10 and 24 bits, 240 + 31 = 271, masked to 256 bits, gives 32
            // bytes per row; with height -5 that is 160 bytes.
            if (bih.imageSize == 0) {
                long computed =
                        (((long) bih.width * bih.bitCount + 31 & ~31L) >> 3) *
                                Math.abs((long) bih.height);
                // Checking against the input length first also keeps the int cast below from
                // overflowing.
                if (computed > data.length)
                    return null;
                bih.imageSize = (int) computed;
            }
            // Below 16 bits per pixel an unset palette count means a full palette, so 8 bits gives
            // 256 entries of 4 bytes each.
            if (bih.colorsUsed == 0 && bih.bitCount < 16)
                bih.colorsUsed = 1 << bih.bitCount;
            if (bih.colorsUsed < 0)
                return null;
            BitmapFileHeader fh = new BitmapFileHeader();
            // The sum is done in long so large header values cannot wrap. For a 24-bit 10x5 image
            // it is 40 + 0 + 160 = 200, giving fileSize 214 and dataOffset 54.
            long totalSize = (long) bih.headerSize + (long) bih.colorsUsed * 4 +
                    bih.imageSize;
            // Bytes beyond the computed total are not copied.
            if (totalSize > data.length)
                return null;
            int imageDataSize = (int) totalSize;
            fh.signature = new char[]{'B', 'M'};
            fh.fileSize = 14 + imageDataSize;
            fh.dataOffset = 14 + bih.headerSize + bih.colorsUsed * 4;
            byte[] res = new byte[fh.fileSize];
            fh.writeTo(res, 0);
            System.arraycopy(data, 0, res, 14, imageDataSize);
            return res;
        } catch (InvalidElementException ex) {
            ChecksumFormat.logError(ex);
            return null;
        }
    }

    /**
     * Mutable copy of the 40-byte info header, so convertToBitmap can overwrite imageSize and
     * colorsUsed with derived values.
     */
    private static class BitmapInfoHeader {
        int headerSize;
        int width;
        int height;
        short planes;
        short bitCount;
        int compression;
        int imageSize;
        int xPelsPerMeter;
        int yPelsPerMeter;
        int colorsUsed;
        int colorsImportant;

        {
            headerSize = 0;
            width = 0;
            height = 0;
            planes = 0;
            bitCount = 0;
            compression = 0;
            imageSize = 0;
            xPelsPerMeter = 0;
            yPelsPerMeter = 0;
            colorsUsed = 0;
            colorsImportant = 0;
        }

        /**
         * Reads the fields little-endian at fixed offsets from offs; the caller must ensure offs +
         * 40 does not exceed the buffer length.
         */
        BitmapInfoHeader(byte[] buf, int offs) {
            this.headerSize = LittleEndianCodec.readInt32(buf, offs);
            this.width = LittleEndianCodec.readInt32(buf, offs + 4);
            this.height = LittleEndianCodec.readInt32(buf, offs + 8);
            this.planes = LittleEndianCodec.readInt16(buf, offs + 12);
            this.bitCount = LittleEndianCodec.readInt16(buf, offs + 14);
            this.compression = LittleEndianCodec.readInt32(buf, offs + 16);
            this.imageSize =
                    LittleEndianCodec.readInt32(buf, offs + 20);
            this.xPelsPerMeter =
                    LittleEndianCodec.readInt32(buf, offs + 24);
            this.yPelsPerMeter =
                    LittleEndianCodec.readInt32(buf, offs + 28);
            this.colorsUsed =
                    LittleEndianCodec.readInt32(buf, offs + 32);
            this.colorsImportant =
                    LittleEndianCodec.readInt32(buf, offs + 36);
        }
    }

    /**
     * The 14-byte file header: a two-character signature, the total file size, two reserved shorts
     * and the offset of the pixel data.
     */
    private static class BitmapFileHeader {
        char[] signature;
        int fileSize;
        short reserved1;
        short reserved2;
        int dataOffset;

        {
            fileSize = 0;
            reserved1 = 0;
            reserved2 = 0;
            dataOffset = 0;
        }

        /**
         * A two-character signature plus the 12 bytes of numeric fields gives the 14 bytes
         * convertToBitmap reserves.
         */
        int getSize() {
            int t1 = (this.signature == null) ? 0 : this.signature.length;
            int t2 = 12;
            return t1 + t2;
        }

        void writeTo(byte[] newbuf, int ptr) {
            // If the buffer is too small, nothing is written and the caller is not told.
            if (newbuf.length < getSize() + ptr)
                return;
            int n;
            // Each signature char is truncated to one byte, and ptr advances past the signature,
            // so the offsets below are relative to byte 2.
            for (n = 0; n < this.signature.length; n++)
                newbuf[ptr++] = (byte) this.signature[n];
            LittleEndianCodec.writeInt32(newbuf, ptr, this.fileSize);
            LittleEndianCodec.writeInt16(newbuf, ptr + 4, this.reserved1);
            LittleEndianCodec.writeInt16(newbuf, ptr + 6, this.reserved2);
            LittleEndianCodec.writeInt32(newbuf, ptr + 8, this.dataOffset);
        }
    }
}

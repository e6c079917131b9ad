/*
 * Decodes uncompressed bitmap pixels into a RawBitmapData. For indexed formats the palette is read
 * first; then each row is copied and the stride padding is dropped, so the result holds tightly
 * packed rows.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.common.graphics.engine.enums.PixelFormats;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.BitmapRecord;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.RawBitmapData;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class BitmapReader {
    private final BitmapRecord bitmapRecord;

    public BitmapReader(BitmapRecord bitmapRecord) {
        this.bitmapRecord = bitmapRecord;
    }

    public RawBitmapData readBitmapData(InputSource2 s) {
        RawBitmapData scan0 = new RawBitmapData();
        if (PixelFormats.isIndexed(this.bitmapRecord.getPixelFormat())) {
            scan0.setPalette(PaletteCodec.read(new ByteStreamReader(s)));
        }
        // Row length is rounded up to whole bytes: width 10 at 4 bits per pixel is 40 bits, and
        // (40 + 7) / 8 gives 5 bytes.
        int bytesInRow = ((this.bitmapRecord.getWidth() * PixelFormats.getBitsPerPixel(this.bitmapRecord.getPixelFormat()) + 7)
                / 8);
        // Rows are padded up to the stride; the padding is skipped
        int skipByteCount = this.bitmapRecord.getStride() - bytesInRow;
        int heightToProcess = this.bitmapRecord.getHeight();
        // The output buffer holds height times bytesInRow bytes with no padding, so row i starts
        // at i * bytesInRow.
        byte[] data = new byte[(heightToProcess * bytesInRow)];
        int i = 0;
        while (i < heightToProcess) {
            s.read(data, (i * bytesInRow), bytesInRow);
            // With stride 8 and 5-byte rows, 3 bytes are skipped after each row.
            s.seek((long) skipByteCount, 1);
            i++;
        }
        scan0.setPixels(data);
        return scan0;
    }
}

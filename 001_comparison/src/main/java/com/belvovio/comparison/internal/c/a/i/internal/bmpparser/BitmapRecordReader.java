/*
 * Reads bitmap payloads out of a record in a page stream and appends them to the document's bitmap
 * list. Only BitmapRecord elements are handled: the reader skips a fixed distance into the record,
 * then repeatedly reads a length-prefixed block, stores it, and searches for the next "BM" marker
 * before the record end, giving each later block a new BitmapRecord.
 */
package com.belvovio.comparison.internal.c.a.i.internal.bmpparser;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.bitmapdata.BitmapRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.elements.ElementLoader;
import com.belvovio.comparison.internal.c.a.i.internal.pagecache.DocumentLoader;
import com.belvovio.comparison.internal.c.a.i.internal.pagecache.PageStream;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.document.records.DocumentElement;

public class BitmapRecordReader extends ElementLoader {

    @Override
    protected void readElement(PageStream pageStream, DocumentLoader loader, DocumentElement de, int size) {
        BitmapRecord bitmap = TypeCaster.tryCast(de, BitmapRecord.class);
        if (bitmap == null) {
            return;
        }

        DataStream stream = pageStream.getStream();
        // The record ends size bytes past the current position. If the stream is shorter than
        // that, the scan limit is pulled back to the stream's last byte.
        long nextRecordOffset = stream.getPosition() + size;
        long endOffset = nextRecordOffset;
        if (stream.getLength() < endOffset) {
            endOffset = stream.getLength() - 1; // clamp to the last byte of the stream
        }

        stream.seek(19460, 1); // 1: relative to the current position

        boolean bitmapStored = false;
        try {
            while (stream.getPosition() < endOffset) {
                // The 4 bytes just before the current position hold the block length, so each pass
                // steps back over them before reading.
                stream.seek(-4, 1); // Rewind length field
                int length = pageStream.readInt32();
                // A negative length, or one larger than the bytes left, ends the scan. Blocks
                // stored before that stay in the document.
                if (length < 0 || length > stream.getLength() - stream.getPosition()) {
                    // No valid length field, stop scanning
                    return;
                }
                bitmap.setData(pageStream.readBytes(length));
                loader.getDocument().getBitmaps().addItem(bitmap);
                bitmapStored = false;

                // Find next bitmap magic number
                if (pageStream.find(new byte[]{(byte) 'B', (byte) 'M'}, endOffset) < 0) {
                    return;
                }

                bitmap = new BitmapRecord();
                bitmapStored = true;
            }
        } finally {
            // Only a record that was created after the last stored block and never filled is
            // closed here. Records already added to the document are left open.
            if (bitmapStored) {
                bitmap.close();
            }
        }
    }
}

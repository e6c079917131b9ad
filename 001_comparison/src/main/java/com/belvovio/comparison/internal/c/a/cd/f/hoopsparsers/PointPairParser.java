/*
 * Reads a ByteBlobRecord as a 32-bit size followed by that many raw bytes, collecting large
 * payloads in pieces of 4096 bytes. attach is overridden to return true without running the base
 * class step.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ByteBlobRecord;
import com.belvovio.comparison.internal.c.a.cd.f.hoopsrecords.HoopsRecord;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import java.io.ByteArrayOutputStream;

public class PointPairParser extends RecordParser {
    private static final int READ_CHUNK = 4096;
    @Override
    public HoopsRecord createObject() {
        return new ByteBlobRecord();
    }

    @Override
    public boolean read(HoopsParser parser, HoopsRecord shape) {
        if (parser == null) {
            return false;
        }

        ByteBlobRecord byteBlobRecord = TypeUtils.safeCast(shape, ByteBlobRecord.class);
        if (byteBlobRecord == null) {
            return false;
        }

        if (parser.getReader() == null) {
            return false;
        }

        try {
            byteBlobRecord.setSize(parser.getReader().readInt());
            // The stored size stays as declared even when fewer bytes arrive, so getSize and the
            // data length can differ.
            byteBlobRecord.setData(readBytesInChunks(parser, byteBlobRecord.getSize()));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, HoopsRecord shape) {
        return true;
    }

    private static byte[] readBytesInChunks(HoopsParser parser, int count) {
        // Counts of 4096 or less, including zero and negative counts, go to the reader in a single
        // call.
        if (count <= READ_CHUNK) {
            return parser.getReader().readBytes(count);
        }

        // Buffering chunk by chunk makes memory follow the bytes actually delivered, not the
        // declared size. A count of 10000 reads as 4096, 4096 and 1808 bytes, and a short chunk
        // ends the loop early.
        ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK);
        int remaining = count;
        while (remaining > 0) {
            int want = Math.min(remaining, READ_CHUNK);
            byte[] chunk = parser.getReader().readBytes(want);
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
            if (chunk.length < want) {
                break;
            }
        }

        return out.toByteArray();
    }
}

/*
 * Shared layout for records that carry a pattern bitmap under an object id. write stores the id,
 * the flags, four offset fields and then the bitmap. play wraps the pattern's image in a
 * TexturePaint2 and registers it under the id, so the paint is sized when it is first applied.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.util.Arrays;

abstract class TexturedPaintBase extends MetafileRecord {

    // 0   int32    : Id
    // 4   int32    : Flags
    // 8   int32    : bitmap header offset
    // 12  int32    : bitmap header size
    // 16  int32    : bitmap bits offset
    // 20  int32    : bitmap bits size
    // 24  byte[]   : bitmap data
    int recordId;

    int flags;

    /**
     * getDataSize and play both dereference it, so it must be set for them; only write handles
     * null.
     */
    DibImage pattern;

    public int getDataSize() {
        return 24 + pattern.getSize();
    }


    public int write(byte[] buffer, int offset)
    {
        final int recordStart = offset - 8;

        // 0 : Id
        ByteWriter.writeInt(buffer, offset, this.recordId);
        offset += 4;

        // 4 : Flags
        ByteWriter.writeInt(buffer, offset, this.flags);
        offset += 4;

        int headerOffset = 0;
        int headerSize = 0;
        int bitsOffset = 0;
        int bitsSize = 0;

        // With no bitmap, the four offset and size fields are written as sixteen zero bytes and
        // nothing follows.
        if (this.pattern == null)
        {
            // set 16 bytes [0..15]
            Arrays.fill(buffer, offset, offset + 16, (byte) 0);
            offset += 16;
        }
        else
        {
            // The header sits at 32: the 24 data bytes plus the 8 bytes before the data that
            // recordStart accounts for. The bits follow directly after it.
            headerOffset = 32;
            headerSize = this.pattern.getHeaderSize();
            bitsOffset = headerOffset + headerSize;
            bitsSize = this.pattern.getBitsSize();

            // 8
            ByteWriter.writeInt(buffer, offset, headerOffset);
            offset += 4;
            // 12
            ByteWriter.writeInt(buffer, offset, headerSize);
            offset += 4;
            // 16
            ByteWriter.writeInt(buffer, offset, bitsOffset);
            offset += 4;
            // 20
            ByteWriter.writeInt(buffer, offset, bitsSize);
            offset += 4;

            // 24 : bitmap data
            offset = this.pattern.write(buffer, offset);
        }
        return offset;
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {
        TexturePaint2 paint = new TexturePaint2(pattern.image);
        r.putObject(recordId, paint);
        super.play(r, context, recordOffset);
    }
}

/*
 * Holds one 32-bit clip mode. write stores it as the record's four data bytes, and play hands it
 * to the renderer's setClipMode before the shared playback.
 */
package com.belvovio.comparison.internal.drawing.records;

class ClipModeRecord extends MetafileRecord {

    /**
     * Written and played as-is, with no range check in this class.
     */
    int clipMode;

    public ClipModeRecord() {
    }

    public int getId() {
        return 0x0028;
    }

    public int getDataSize() {
        return 4;
    }


    public int write(byte[] buffer, int offset)
    {
        /* 0 */
        ByteWriter.writeInt(buffer, offset, clipMode); // 0 - 4
        offset += 4;

        return offset;
    }

    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {
        r.setClipMode(clipMode);
        super.play(r, context, recordOffset);
    }
}

/*
 * Playing this record resets the renderer's state, then continues with the shared StateRecord
 * playback.
 */
package com.belvovio.comparison.internal.drawing.records;

final class GraphicsStateResetRecord extends StateRecord {

    @Override
    public int getId() {
        return 0x0044;
    }

    @Override
    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {
        r.resetState();
        super.play(r, context, recordOffset);
    }
}

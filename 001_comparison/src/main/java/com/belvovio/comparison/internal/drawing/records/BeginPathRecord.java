/*
 * Playing this record starts a new path on the renderer, then continues with the shared
 * StateRecord playback.
 */
package com.belvovio.comparison.internal.drawing.records;

class BeginPathRecord extends StateRecord {

    @Override
    public int getId() {
        return 0x003B;
    }

    @Override
    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {
        r.beginPath();
        super.play(r, context, recordOffset);
    }
}

/*
 * Playing this record closes the renderer's current figure, then continues with the shared
 * StateRecord playback.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ClosePathRecord extends StateRecord {

    @Override
    public int getId() {
        return 0x003D;
    }

    @Override
    public void play(MetafileRenderer r, PlaybackContext context, int recordOffset)
            throws RecordException {

        r.closeFigure();
        super.play(r, context, recordOffset);
    }

}

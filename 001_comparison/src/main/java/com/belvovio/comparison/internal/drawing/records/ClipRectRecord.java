/*
 * Passes the stored clip rectangle to renderer.clipRect with a second argument of 1, then runs the
 * inherited ClipRectBase execution.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;

final class ClipRectRecord extends ClipRectBase {
    Rectangle clip;

    @Override public int getId() { return 30; }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.clipRect(clip, 1);
        super.execute(renderer, metafile, firstRecordId);
    }
}

/*
 * Opens a path on the renderer and then runs the inherited Layer execution. The Rectangle
 * constructor stores its argument in the inherited bounds field.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.awt.Rectangle;

final class BeginPathRecord2 extends Layer {
    public BeginPathRecord2() {}

    public BeginPathRecord2(Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override public int getId() { return 62; }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        renderer.beginPath();
        super.execute(renderer, metafile, firstRecordId);
    }
}

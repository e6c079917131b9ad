/*
 * Moves the drawing position to a record's point, either as a point in the path being built or as
 * the renderer's current point.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ElementBase;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class FillHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ElementBase commonRecord = (ElementBase) record;
        // When a path is open, the point goes into the path and getPath().startFigure() follows
        // it; otherwise only the current point changes and no figure is started.
        if (renderer.isPathOpen()) {
            renderer.addPathPoint(commonRecord.getPoint().toPoint().copy());
            renderer.getPath().startFigure();
        } else {
            renderer.setCurrentPoint(commonRecord.getPoint().toPoint().copy());
        }

    }
}

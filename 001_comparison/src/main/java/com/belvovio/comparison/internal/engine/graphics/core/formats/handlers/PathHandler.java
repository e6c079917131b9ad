/*
 * Moves the renderer's window to the origin from a WindowOriginRecord, keeping its current size,
 * then refreshes the mapping.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.PointInt;
import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.Rectangle2;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.WindowOriginRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class PathHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        PointInt origin = ((WindowOriginRecord) record).getOrigin().toPoint().copy();
        // This is the window counterpart of ImageFillHandler's viewport move, while ShapeHandler
        // changes the window size instead; updateMapping runs only after the new window is set.
        renderer.setWindow(new Rectangle2(origin.copy(), renderer.getWindow().getSize().duplicate()));
        renderer.updateMapping();
    }
}

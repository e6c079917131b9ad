/*
 * Replaces the renderer's window size with the extent from an ExtentRecord, keeping the window
 * location, then refreshes the mapping.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.Rectangle2;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.ExtentRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class ShapeHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ExtentRecord extentRecord = (ExtentRecord) record;
        // The extent becomes a size via toSize and duplicate, placed at a copy of the current
        // window location.
        renderer.setWindow(new Rectangle2(renderer.getWindow().getLocation().copy(), extentRecord.getExtent().toSize().duplicate()));
        renderer.updateMapping();
    }
}

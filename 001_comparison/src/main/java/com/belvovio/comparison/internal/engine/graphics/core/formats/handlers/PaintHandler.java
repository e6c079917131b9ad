/*
 * Sets the renderer's origin to the point carried by an OriginRecord.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.PointInt;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.OriginRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class PaintHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // The record's origin is turned into a PointInt with toPoint and passed on as the result
        // of copy().
        PointInt location = ((OriginRecord) record).getOrigin().toPoint().copy();
        renderer.setOrigin(location);
    }
}

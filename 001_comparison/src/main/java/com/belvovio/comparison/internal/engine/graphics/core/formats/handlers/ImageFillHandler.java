/*
 * Moves the renderer's viewport to the origin in a ViewportOriginRecord while keeping its current
 * size, then refreshes the mapping.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.Rectangle2;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ViewportOriginRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class ImageFillHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ViewportOriginRecord commonRecord = (ViewportOriginRecord) record;
        // A new Rectangle2 is built from the record's origin and a duplicate of the current
        // viewport size, so only the location changes.
        renderer.setViewport(new Rectangle2(commonRecord.getOrigin().toPoint().copy(), renderer.getViewport().getSize().duplicate()));
        renderer.updateMapping();
    }
}

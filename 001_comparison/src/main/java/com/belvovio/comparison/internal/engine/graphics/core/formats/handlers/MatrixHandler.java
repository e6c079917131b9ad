/*
 * Replaces the renderer's viewport size with the extent from a ViewportExtentRecord, keeping the
 * viewport location, then refreshes the mapping.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.Rectangle2;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ViewportExtentRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class MatrixHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ViewportExtentRecord commonRecord = (ViewportExtentRecord) record;
        // Counterpart of ImageFillHandler: here the location is kept from the current viewport and
        // the size comes from the record.
        renderer.setViewport(new Rectangle2(renderer.getViewport().getLocation().copy(), commonRecord.getExtent().toSize().duplicate()));
        renderer.updateMapping();
    }
}

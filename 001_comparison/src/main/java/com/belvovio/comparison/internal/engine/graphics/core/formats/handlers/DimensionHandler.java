/*
 * Copies a size record's height and width into the renderer during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.SizeRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class DimensionHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        SizeRecord size = (SizeRecord) record;
        // Height is set before width, and each value goes straight through with no check for zero
        // or negative sizes.
        renderer.setHeight(size.getHeight());
        renderer.setWidth(size.getWidth());
    }
}

/*
 * Passes the gradient held by a ContextFactory record to the renderer during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ContextFactory;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class GradientHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // No conversion or check happens here, and a record of another type fails the cast with
        // ClassCastException.
        renderer.setGradient(((ContextFactory) record).getGradient());
    }
}

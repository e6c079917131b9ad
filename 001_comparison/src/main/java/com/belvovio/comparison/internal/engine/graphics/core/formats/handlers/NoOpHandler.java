/*
 * A record handler whose apply does nothing, so its record type is accepted during playback
 * without any effect or cast.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class NoOpHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
    }
}

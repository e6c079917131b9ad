/*
 * Rejects its record type during playback by throwing NotSupportedException.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.errors.NotSupportedException;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class UnsupportedHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // The throw is unconditional: neither the record, even a null one, nor the renderer is
        // ever read.
        throw new NotSupportedException();
    }
}

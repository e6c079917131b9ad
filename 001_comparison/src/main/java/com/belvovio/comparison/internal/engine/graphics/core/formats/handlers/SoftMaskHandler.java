/*
 * Passes the soft mask from a SoftMaskRecord to the renderer during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.SoftMaskRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class SoftMaskHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // The mask object goes through unchanged, and other record types fail the cast.
        renderer.setSoftMask(((SoftMaskRecord) record).getSoftMask());
    }
}

/*
 * Hands the clip carried by a ClipRecord to the renderer during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ClipRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class ClipHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // The clip object is passed on as returned, and a record of any other type fails the cast
        // with ClassCastException.
        renderer.setClip(((ClipRecord) record).getClip());
    }
}

/*
 * Sets the renderer's stretch mode from a SetStretchModeRecord during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.SetStretchModeRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class TextStyleHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        SetStretchModeRecord stretchRecord = (SetStretchModeRecord) record;
        // The stretch mode is passed on unchanged, and this handler touches no other renderer
        // state.
        renderer.setStretchMode(stretchRecord.getStretchMode());
    }
}

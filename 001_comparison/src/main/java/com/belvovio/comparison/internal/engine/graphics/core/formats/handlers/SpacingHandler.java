/*
 * Sets the renderer's color mode from the value held by a ColorModeRecord.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.ColorModeRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class SpacingHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ColorModeRecord group = (ColorModeRecord) record;
        // The mode is forwarded unchanged to setColorMode; nothing here validates it.
        renderer.setColorMode(group.getColorMode());
    }
}

/*
 * Sets the renderer's brush color from a color record during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.ColorRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class BrushHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // The record's color is converted via toColor into a packed ARGB int, which is what
        // setBrushColor receives.
        renderer.setBrushColor(((ColorRecord) record).getColor().toColor().toArgb());
    }
}

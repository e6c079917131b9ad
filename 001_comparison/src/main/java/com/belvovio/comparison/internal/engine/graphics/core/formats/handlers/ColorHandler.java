/*
 * Sets the renderer's current color from a ColorSettingRecord during playback.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ColorSettingRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class ColorHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // Uses the same conversion as BrushHandler, toColor then toArgb, but the packed value goes
        // to setColor rather than setBrushColor.
        renderer.setColor(((ColorSettingRecord) record).getColor().toColor().toArgb());
    }
}

/*
 * Applies the marker setting from a MarkerE record to the renderer through applySetting.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.MarkerE;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class LineHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // TransformHandler makes the same applySetting call, but with a different record's merge
        // setting.
        renderer.applySetting(((MarkerE) record).getMarker());
    }
}

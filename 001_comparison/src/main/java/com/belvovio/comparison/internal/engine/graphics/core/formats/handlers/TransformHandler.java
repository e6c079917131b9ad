/*
 * Applies the merge setting of a ShapeMerger record to the renderer through applySetting.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ShapeMerger;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;

public class TransformHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        // Shares applySetting with LineHandler, which passes a marker instead.
        renderer.applySetting(((ShapeMerger) record).getMergeSetting());
    }
}

/*
 * Rescales the renderer's window extent by the x and y ratios in a ContentSource record, then
 * refreshes the renderer's mapping.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.Rectangle2;
import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.SizeInt;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ContentSource;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class GradientPathHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ContentSource gradientRecord = (ContentSource) record;
        // Width and height are read before setWindow, so both ratios scale the old extent: for
        // example, width 200 with ratio 3/2 gives 200 * 3 / 2 + 0.5 = 300.5 before
        // TypeChecks.convert.
        float width = renderer.getWindow().getWidth();
        float height = renderer.getWindow().getHeight();
        // scales the current extent by the record's ratios, keeping the location
        renderer.setWindow(new Rectangle2(renderer.getWindow().getLocation().copy(), new SizeInt(TypeChecks.convert(Double.valueOf(width * gradientRecord.getXNumerator() / gradientRecord.getXDenominator() + 0.5), 14), TypeChecks.convert(Double.valueOf(height * gradientRecord.getYNumerator() / gradientRecord.getYDenominator() + 0.5), 14))));
        // Runs after setWindow, so it sees the rescaled window.
        renderer.updateMapping();
    }
}

/*
 * Rescales the renderer's viewport extent by the x and y ratios in a ViewportScaleRecord, then
 * refreshes the mapping; GradientPathHandler does the same for the window.
 */
package com.belvovio.comparison.internal.engine.graphics.core.formats.handlers;

import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.Rectangle2;
import com.belvovio.comparison.internal.engine.graphics.core.formats.geometry.SizeInt;
import com.belvovio.comparison.internal.engine.graphics.core.formats.playback.RecordHandler;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.records.ViewportScaleRecord;
import com.belvovio.comparison.internal.engine.graphics.core.formats.rendering.TopologyRasterizer;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class ScaledPointHandler extends RecordHandler {
    @Override
    protected void apply(MetafileRecord record, TopologyRasterizer renderer) {
        ViewportScaleRecord pointRecord = (ViewportScaleRecord) record;
        // Both sides are read from the old viewport before it is replaced: for example, height 100
        // with ratio 1/3 gives 100 * 1 / 3 + 0.5, about 33.83, before TypeChecks.convert.
        float width = renderer.getViewport().getWidth();
        // The math is floating point because width and height are floats, so a zero denominator
        // yields infinity or NaN rather than ArithmeticException.
        float height = renderer.getViewport().getHeight();
        // scales the current extent by the record's ratios, keeping the location
        renderer.setViewport(new Rectangle2(renderer.getViewport().getLocation().copy(), new SizeInt(TypeChecks.convert(Double.valueOf(width * pointRecord.getXNumerator() / pointRecord.getXDenominator() + 0.5), 14), TypeChecks.convert(Double.valueOf(height * pointRecord.getYNumerator() / pointRecord.getYDenominator() + 0.5), 14))));
        renderer.updateMapping();
    }
}

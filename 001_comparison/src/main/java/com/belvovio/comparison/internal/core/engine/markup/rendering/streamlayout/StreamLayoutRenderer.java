/*
 * Resolves the start and end sizes of a stream layout when values carry unit 9. Each method picks
 * between the parent value, fallback values from the StreamSource2 layout, a scale factor and set
 * defaults. It tests these cases in order and returns at the first match, and in forward mode each
 * method can derive its value from the other through the scale.
 */
package com.belvovio.comparison.internal.core.engine.markup.rendering.streamlayout;

import com.belvovio.comparison.internal.core.engine.markup.rendering.boxes.StreamSource2;
import com.belvovio.comparison.internal.core.engine.markup.rendering.units.MeasureFactory;
import com.belvovio.comparison.internal.core.engine.markup.rendering.context.LayoutContext;
import com.belvovio.comparison.internal.core.engine.markup.rendering.values.RenderingSettings;
import com.belvovio.comparison.internal.core.engine.markup.rendering.layoutrenderer.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.markup.rendering.utils.LengthConverter;

public class StreamLayoutRenderer extends LayoutRenderer {
    @Override
    public RenderingSettings resolveStart(LayoutContext ctx, RenderingSettings parentStart, RenderingSettings start, boolean forward) {
        // ctx.getLayout() must be a StreamSource2 here; the cast fails on any other layout.
        final StreamSource2 layout = (StreamSource2) ctx.getLayout();
        if (start.getUnit() == 9 && parentStart.getUnit() == 9 && layout.getFallbackStart().getUnit() != 9) {
            return layout.getFallbackStart();
        }
        if (start.getUnit() == 9 && layout.getScale().getUnit() != 9) {
            // The start is the end divided by the scale factor, so an end of 200 with factor 2
            // gives 100. Forward mode first resolves the end; otherwise the base width is divided.
            return MeasureFactory.ofNumber((forward ? resolveEnd(ctx, parentStart, start, true).toPoints(ctx.getReferenceSize()) : ctx.getBaseWidth().toPoints(ctx.getReferenceSize())) / layout.getScale().getScaleFactor(ctx.getReferenceSize()));
        }
        if (start.getUnit() == 9 && layout.getFallbackStart().getUnit() != 9) {
            return layout.getFallbackStart();
        }
        if (start.getUnit() == 9) {
            // With no other source, 150 converted by LengthConverter.toPixels at the settings'
            // DPI, labelled pt.
            return MeasureFactory.ofUnit(LengthConverter.toPixels(150.0, ctx.getLayout().getSettings().getDpi()), "pt");
        }
        return start;
    }

    @Override
    public RenderingSettings resolveEnd(LayoutContext ctx, RenderingSettings parentEnd, RenderingSettings end, boolean forward) {
        final StreamSource2 layout = (StreamSource2) ctx.getLayout();
        if (end.getUnit() == 9 && parentEnd.getUnit() == 9 && layout.getFallbackEnd().getUnit() != 9) {
            return layout.getFallbackEnd();
        }
        if ((end.getUnit() == 9 && parentEnd.getUnit() == 9 && layout.getFallbackEnd().getUnit() == 9 && layout.getFallbackStart().getUnit() != 9 && layout.getScale().getUnit() != 9) || (parentEnd.getUnit() == 9 && end.getUnit() != 9 && layout.getScale().getUnit() != 9)) {
            // Mirrors the start's scale case: the end is the start times the factor, so 100 times
            // 2 gives 200. The start comes from resolveStart in forward mode, otherwise from the
            // base height.
            return MeasureFactory.ofNumber((forward ? resolveStart(ctx, parentEnd, end, true).toPoints(ctx.getReferenceSize()) : ctx.getBaseHeight().toPoints(ctx.getReferenceSize())) * layout.getScale().getScaleFactor(ctx.getReferenceSize()));
        }
        if (end.getUnit() == 9 && parentEnd.getUnit() == 9 && layout.getScale().getUnit() != 9 && layout.getFallbackStart().getUnit() == 9 && layout.getFallbackEnd().getUnit() == 9) {
            return MeasureFactory.ofUnit(ctx.getDefaultSize(), "pt");
        }
        if (parentEnd.getUnit() == 9 && layout.getFallbackEnd().getUnit() != 9) {
            return layout.getFallbackEnd();
        }
        if (parentEnd.getUnit() == 9) {
            // Otherwise 300 is converted at the settings' DPI; a parent end that is set is
            // returned as it is.
            return MeasureFactory.ofUnit(LengthConverter.toPixels(300.0, ctx.getLayout().getSettings().getDpi()), "pt");
        }
        return parentEnd;
    }
}

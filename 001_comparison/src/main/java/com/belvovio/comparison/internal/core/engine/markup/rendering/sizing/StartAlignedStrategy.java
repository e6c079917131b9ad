/*
 * Sizes a box in two directions from the 3584 properties. The forward result is clamped by the
 * start properties' 2560 and 3072 values, and the backward result by the end properties' same two
 * values.
 */
package com.belvovio.comparison.internal.core.engine.markup.rendering.sizing;

import com.belvovio.comparison.internal.core.engine.markup.rendering.context.LayoutContext;
import com.belvovio.comparison.internal.core.engine.markup.rendering.strategy.LayoutStrategy;
import com.belvovio.comparison.internal.core.engine.markup.rendering.values.RenderingSettings;

public class StartAlignedStrategy extends LayoutStrategy {
    @Override
    public void layoutForward(LayoutContext ctx) {
        final RenderingSettings start = ctx.getLayout().getStartProps().getProperty(3584).getValue();
        final RenderingSettings end = ctx.getLayout().getEndProps().getProperty(3584).getValue();
        // The calculator's min of end and start is the first guess; a limit with unit 9 is
        // skipped.
        RenderingSettings size = ctx.getCalculator().computeMin(ctx, end, start, false);
        // If the size is above the 2560 value, it is computed again with that value in place of
        // the start.
        if (ctx.getLayout().getStartProps().getProperty(2560).getValue().getUnit() != 9 && size.toPoints(ctx.getReferenceSize()) > ctx.getLayout().getStartProps().getProperty(2560).getValue().toPoints(ctx.getReferenceSize())) {
            size = ctx.getCalculator().computeMin(ctx, end, ctx.getLayout().getStartProps().getProperty(2560).getValue(), false);
        }
        // This check runs after the 2560 one. If the size is below the 3072 value, the 3072 value
        // replaces the start even when that lands past the 2560 limit.
        if (ctx.getLayout().getStartProps().getProperty(3072).getValue().getUnit() != 9 && size.toPoints(ctx.getReferenceSize()) < ctx.getLayout().getStartProps().getProperty(3072).getValue().toPoints(ctx.getReferenceSize())) {
            size = ctx.getCalculator().computeMin(ctx, end, ctx.getLayout().getStartProps().getProperty(3072).getValue(), false);
        }
        ctx.setForward(size);
    }

    @Override
    public void layoutBackward(LayoutContext ctx) {
        final RenderingSettings start = ctx.getLayout().getStartProps().getProperty(3584).getValue();
        final RenderingSettings end = ctx.getLayout().getEndProps().getProperty(3584).getValue();
        // The backward pass mirrors the forward one with computeMax. It uses the end properties'
        // limits and replaces the end argument instead of the start.
        RenderingSettings size = ctx.getCalculator().computeMax(ctx, end, start, false);
        if (ctx.getLayout().getEndProps().getProperty(2560).getValue().getUnit() != 9 && size.toPoints(ctx.getReferenceSize()) > ctx.getLayout().getEndProps().getProperty(2560).getValue().toPoints(ctx.getReferenceSize())) {
            size = ctx.getCalculator().computeMax(ctx, ctx.getLayout().getEndProps().getProperty(2560).getValue(), start, false);
        }
        if (ctx.getLayout().getEndProps().getProperty(3072).getValue().getUnit() != 9 && size.toPoints(ctx.getReferenceSize()) < ctx.getLayout().getEndProps().getProperty(3072).getValue().toPoints(ctx.getReferenceSize())) {
            size = ctx.getCalculator().computeMax(ctx, ctx.getLayout().getEndProps().getProperty(3072).getValue(), start, false);
        }
        ctx.setBackward(size);
    }
}

package com.belvovio.comparison.internal.core.engine.markup.rendering.sizing;

import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.markup.rendering.units.MeasureFactory;
import com.belvovio.comparison.internal.core.engine.markup.rendering.context.LayoutContext;
import com.belvovio.comparison.internal.core.engine.markup.rendering.strategy.LayoutStrategy;
import com.belvovio.comparison.internal.core.engine.markup.rendering.values.RenderingSettings;

public class JustifiedStrategy extends LayoutStrategy {
    @Override
    public void layoutForward(LayoutContext ctx) {
        // Both passes share one computation, and layoutBackward sets the forward and backward
        // results together.
        layoutBackward(ctx);
    }

    @Override
    public void layoutBackward(LayoutContext ctx) {
        final RenderingSettings start = ctx.getLayout().getStartProps().getProperty(3584).getValue();
        final RenderingSettings end = ctx.getLayout().getEndProps().getProperty(3584).getValue();
        final double startMax2 = ctx.getLayout().getStartProps().getProperty(3072).getValue().toPoints(ctx.getReferenceSize());
        final RenderingSettings startMin2 = ctx.getLayout().getStartProps().getProperty(2560).getValue();
        double startMin3;
        // Unit 9, or a non-relative value of zero or less, counts as no limit. It becomes positive
        // infinity so the limit from the max below stays unbounded.
        if (startMin2.getUnit() == 9) {
            startMin3 = Double.POSITIVE_INFINITY;
        } else {
            startMin3 = startMin2.toPoints(ctx.getReferenceSize());
            if (!startMin2.isRelative() && startMin3 <= 0.0) {
                startMin3 = Double.POSITIVE_INFINITY;
            }
        }
        // The 2560 limit is floored by the 3072 value. startMax2 keeps the plain 3072 value for
        // the branches below.
        final double startMax = FloatFormatter.max(startMax2, startMin3);
        final double endMax2 = ctx.getLayout().getEndProps().getProperty(3072).getValue().toPoints(ctx.getReferenceSize());
        final RenderingSettings endMin2 = ctx.getLayout().getEndProps().getProperty(2560).getValue();
        double endMin3;
        if (endMin2.getUnit() == 9) {
            endMin3 = Double.POSITIVE_INFINITY;
        } else {
            endMin3 = endMin2.toPoints(ctx.getReferenceSize());
            if (!endMin2.isRelative() && endMin3 <= 0.0) {
                endMin3 = Double.POSITIVE_INFINITY;
            }
        }
        final double endMax = FloatFormatter.max(endMax2, endMin3);
        double startMin = startMax;
        double endMin = endMax;
        // Only for text direction 220, the start limit loses the left and right margins and the
        // end limit loses the top and bottom margins. The max with 0.0 keeps each at zero or
        // above.
        if (ctx.getLayout().getTextDirection() == 220) {
            startMin = FloatFormatter.max(0.0, startMin - ctx.getLayout().getMargins().getLeftMargin(false, ctx.getReferenceSize()) - ctx.getLayout().getMargins().getRightMargin(false, ctx.getReferenceSize()));
            endMin = FloatFormatter.max(0.0, endMin - ctx.getLayout().getMargins().getTopMargin(false, ctx.getReferenceSize()) - ctx.getLayout().getMargins().getBottomMargin(false, ctx.getReferenceSize()));
        }
        // startNew is the larger of the two 3584 values and endNew the smaller. startOut is
        // bounded by the end-side limits and endOut by the start-side limits.
        final double startNew = ctx.getCalculator().computeMax(ctx, end, start, true).toPoints(ctx.getReferenceSize());
        final double endNew = ctx.getCalculator().computeMin(ctx, end, start, true).toPoints(ctx.getReferenceSize());
        double startOut;
        double endOut;
        // clamp both dimensions into their limits, keeping the aspect ratio where possible
        if (startNew > endMin && endNew < startMax2) {
            startOut = endMin;
            endOut = startMax2;
        } else if (startNew < endMax2 && endNew > startMin) {
            startOut = endMax2;
            endOut = startMin;
        } else if (startNew < endMax2 && endNew < startMax2) {
            // Both are below their limits here. The side needing the larger ratio is set to its
            // limit and the other is scaled by the same ratio. For example, endMax2 100 and
            // startNew 50 give ratio 2, and startMax2 60 and endNew 40 give 1.5, so startOut is
            // 100 and endOut is 40*100/50 = 80.
            if (endMax2 / startNew > startMax2 / endNew) {
                startOut = endMax2;
                endOut = FloatFormatter.min(startMin, endMax2 * endNew / startNew);
            } else {
                startOut = FloatFormatter.min(endMin, startMax2 * startNew / endNew);
                endOut = startMax2;
            }
        } else if (startNew > endMin && endNew > startMin) {
            // Both are above their limits here. The side needing the stronger shrink is set to its
            // limit and the other is scaled by the same ratio, floored by its own minimum.
            if (endMin / startNew > startMin / endNew) {
                startOut = FloatFormatter.max(endMax2, startMin * startNew / endNew);
                endOut = startMin;
            } else {
                startOut = endMin;
                endOut = FloatFormatter.max(startMax2, endMin * endNew / startNew);
            }
        } else if (endNew < startMax2) {
            startOut = FloatFormatter.min(startMax2 * startNew / endNew, endMin);
            endOut = startMax2;
        } else if (endNew > startMin) {
            startOut = FloatFormatter.max(startMin * startNew / endNew, endMax2);
            endOut = startMin;
        } else if (startNew < endMax2) {
            startOut = endMax2;
            endOut = FloatFormatter.min(endMax2 * endNew / startNew, startMin);
        } else if (startNew > endMin) {
            startOut = endMin;
            endOut = FloatFormatter.max(endMin * endNew / startNew, startMax2);
        } else {
            // Values within all limits pass through unchanged.
            startOut = startNew;
            endOut = endNew;
        }
        // The outputs are plain numbers without units. Backward receives the larger of the two and
        // forward the smaller.
        ctx.setBackward(ctx.getCalculator().computeMax(ctx, MeasureFactory.ofNumber(startOut), MeasureFactory.ofNumber(endOut), false));
        ctx.setForward(ctx.getCalculator().computeMin(ctx, MeasureFactory.ofNumber(startOut), MeasureFactory.ofNumber(endOut), false));
    }
}

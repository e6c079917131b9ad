/*
 * Configures a 2D canvas context to stroke with a given pen. It first works out a line width, then
 * sets miter limit, width, cap, join and stroke style, taking the style from the brush style
 * provider, and finally either clears dashing or sets the pen's dash offset and array. Every
 * applyStroke call overwrites all of these settings, so the context reflects only the last pen
 * applied.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stroke;

import com.belvovio.comparison.internal.core.shared.graphics.engine.brushes.BrushStyleProvider;
import com.belvovio.comparison.internal.c.a.cd.f.canvas.Context2D;
import com.belvovio.comparison.internal.core.shared.graphics.engine.drawing.Matrix2;
import com.belvovio.comparison.internal.core.shared.graphics.engine.drawing.MaterialBinding;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.render3.EnumNames;
import com.belvovio.comparison.internal.c.a.cd.f.render3.MatrixHelper;

/**
 * <p>
 * Handles the rendering of strokes
 */
public class StrokeRenderer
{
    private final BrushStyleProvider brushStyles;
    private final Context2D canvas;

    public StrokeRenderer(BrushStyleProvider brushRenderer, Context2D canvasContext)
    {
        if (!(brushRenderer != null))
        {
            throw new ArgumentNullException2("brushStyleProvider");
        }

        if (!(canvasContext != null))
        {
            throw new ArgumentNullException2("canvasContext");
        }

        brushStyles = brushRenderer;
        canvas = canvasContext;
    }

    public final void applyStroke(MaterialBinding pen)
    {
        if (!(pen != null))
        {
            throw new ArgumentNullException2("pen");
        }

        float strokeWidth = computeStrokeWidth(pen);

        applyPenStyle(pen, strokeWidth);
        applyDashing(pen, strokeWidth);
    }


    private static boolean hasBrush(Matrix2 transform)
    {
        // A null transform, or one that MatrixHelper.hasNonZeroScale rejects, counts as having no
        // usable scale.
        return transform != null
                && MatrixHelper.hasNonZeroScale(transform);
    }

    private static float[] dashArrayFor(MaterialBinding pen, float strokeWidth)
    {
        return PenDashConverter.toDashArray(pen);
    }

    private float computeStrokeWidth(MaterialBinding pen)
    {
        if (!hasBrush(canvas.getTransform()))
        {
            // Without a usable transform the width is at least 1, so a pen of width 0.25 strokes
            // at 1.
            return MathUtils.max(pen.getWidth(), 1f);
        }

        // Otherwise the width is at least the scale that MatrixHelper.scaleOf derives from the
        // scale-only part of the transform, e.g. a pen of width 0.5 under a scale of 2 strokes at
        // 2.
        Matrix2 scaleMatrix = MatrixHelper.getScaleOnly(canvas.getTransform());
        float transformScale = MatrixHelper.scaleOf(scaleMatrix.getElements(), 1f);

        return MathUtils.max(pen.getWidth(), transformScale);
    }

    private void applyPenStyle(MaterialBinding pen, float strokeWidth)
    {
        canvas.setMiterLimit(pen.getMiterLimit());
        canvas.setLineWidth(strokeWidth);
        canvas.setLineCap(EnumNames.stringOfAlign(pen.getLineCap()));
        canvas.setLineJoin(EnumNames.stringOfDecoration(pen.getLineJoin()));
        // The brush is turned into a stroke style string by the provider passed to the
        // constructor.
        canvas.setStrokeStyle(brushStyles.getStyle(pen.getBrush()));
    }

    private void applyDashing(MaterialBinding pen, float strokeWidth)
    {
        // Style 0 clears both the offset and the pattern, so values set by an earlier applyStroke
        // on the same context do not persist.
        if (pen.getDashStyle() == 0)
        {
            resetDashes();
        }
        else
        {
            applyDashPattern(pen, strokeWidth);
        }
    }

    private void applyDashPattern(MaterialBinding pen, float strokeWidth)
    {
        canvas.setLineDashOffset(pen.getDashOffset());

        if (pen.getDashStyle() != 0)
        {
            float[] dashes = dashArrayFor(pen, strokeWidth);
            canvas.setLineDash(dashes);
        }
    }

    private void resetDashes()
    {
        canvas.setLineDashOffset(0);
        canvas.setLineDash(new float[] {});
    }
}

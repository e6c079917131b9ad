/*
 * Draws with a pen built from a Marker. applyRasterWith copies the marker's color, width,
 * alignment, dash, join, cap and transform settings into a DrawContext, adjusts the dash pattern
 * and builds any custom caps. It then passes the pen to the subclass's applyStroke and disposes it
 * afterwards. Equality adds the marker to the base class's five settings.
 */
package com.belvovio.comparison.internal.imaging.core.drawing.internal.effects;

import com.belvovio.comparison.internal.imaging.core.drawing.Marker;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.StrokeStyle;
import com.belvovio.comparison.internal.imaging.core.drawing.annotations.InternalApi;
import com.belvovio.comparison.internal.imaging.core.drawing.colors.ColorConverter;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.convert.MatrixConverter;
import com.belvovio.comparison.internal.shapegeom.ShapePathConverter;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.geometry.CustomLineCap;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.AbstractStroke;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.Canvas;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.DrawContext;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.util.ObjectComparer;

/**
 * An image effect that draws with a pen built from its marker.
 */
@InternalApi
public abstract class StrokeEffect extends ImageEffect {
    /**
     * Must be set before the effect is applied, because applyRasterWith reads its properties
     * without a null check.
     */
    private Marker marker;

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker value) {
        marker = value;
    }

    @Override
    protected void applyRasterWith(RasterImage image, Canvas canvas, AbstractStroke path) {
        Marker currentMarker = marker;

        // The marker color is converted to the internal color type before the pen is built; the
        // width is passed as is.
        DrawContext pen = new DrawContext(ColorConverter.toInternalColor(currentMarker.getColor()),
                currentMarker.getWidth());

        pen.setAlignment(currentMarker.getAlignment());
        pen.setDashCap(currentMarker.getDashCap());
        pen.setDashOffset(currentMarker.getDashOffset());
        pen.setDashStyle(currentMarker.getDashStyle());
        pen.setLineJoin(currentMarker.getLineJoin());
        pen.setMiterLimit(currentMarker.getMiterLimit());
        pen.setStartCap(currentMarker.getStartCap());
        pen.setEndCap(currentMarker.getEndCap());

        // Without a marker transform the pen keeps its default transform.
        if (currentMarker.getTransform() != null) {
            pen.setTransform(MatrixConverter.toTransformMatrix(currentMarker.getTransform()));
        }

        float[] pattern = currentMarker.getDashPattern();

        // A null or empty pattern leaves the pen's dash pattern unset. Otherwise a new array is
        // built, so the marker's own array is not changed; for example, {4, 0, -2} becomes {4,
        // 1e-05, 1e-05}.
        if ((pattern != null) && (pattern.length > 0)) {
            // non-positive dash lengths are replaced by a tiny positive one
            float[] fixed_pattern = new float[pattern.length];
            for (int i = 0; i < fixed_pattern.length; i++) {
                if (pattern[i] > 0) {
                    fixed_pattern[i] = pattern[i];
                } else {
                    fixed_pattern[i] = 1e-05F;
                }
            }

            pen.setDashPattern(fixed_pattern);
        }

        StrokeStyle ss = currentMarker.getCustomStartCap();

        // The custom start cap is built from the style's fill path, stroke path, base cap and
        // inset; the end cap below follows the same steps.
        if (ss != null) {
            pen.setCustomStartCap(new CustomLineCap(
                    ShapePathConverter.toPath(ss.getFillPath()),
                    ShapePathConverter.toPath(ss.getStrokePath()),
                    ss.getBaseCap(), ss.getBaseInset()));
        }

        StrokeStyle se = currentMarker.getCustomEndCap();

        if (se != null) {
            pen.setCustomEndCap(new CustomLineCap(
                    ShapePathConverter.toPath(se.getFillPath()),
                    ShapePathConverter.toPath(se.getStrokePath()),
                    se.getBaseCap(), se.getBaseInset()));
        }

        // The pen is disposed in finally even when applyStroke throws, so subclasses must not keep
        // a reference to it.
        try {
            applyStroke(image, canvas, path, pen);
        } finally {
            pen.dispose();
        }
    }

    /**
     * Subclasses draw with the prepared pen but do not own it, because the caller disposes it once
     * this returns.
     */
    protected abstract void applyStroke(RasterImage image, Canvas canvas, AbstractStroke path, DrawContext pen);

    /**
     * Determines whether the current instance is equal to another object.
     *
     * @param obj The object.
     * @return true if the current instance is equal to the other object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StrokeEffect)) {
            return false;
        }

        // The base settings are checked first, then the markers through ObjectComparer.
        if (!super.equals(obj)) {
            return false;
        }

        StrokeEffect other = (StrokeEffect) obj;
        return ObjectComparer.areEqual(marker, other.marker);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the marker's hash, using 0 for a null marker, so it stays
        // consistent with equals.
        return (super.hashCode() * 397) ^ (marker != null ? marker.hashCode() : 0);
    }
}

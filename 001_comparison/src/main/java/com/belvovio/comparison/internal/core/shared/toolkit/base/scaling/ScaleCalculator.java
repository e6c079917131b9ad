/*
 * Derives the horizontal and vertical scale of a transform once, at construction, then turns a
 * caller's base scale into an adjusted scale. The adjustment keeps the smaller axis scale,
 * multiplied by the view zoom, from falling below the minimum scale. When the matrix helper does
 * not yield two axis factors, a single fallback ratio from the average scale is used instead and
 * zoom is ignored.
 */
package com.belvovio.comparison.internal.core.shared.toolkit.base.scaling;

import com.belvovio.comparison.internal.core.shared.toolkit.base.drawing.GeometryUtils;
import com.belvovio.comparison.internal.core.shared.toolkit.base.view.ViewContext;
import com.belvovio.comparison.internal.core.shared.toolkit.base.matrix.MatrixMath;

import java.awt.geom.AffineTransform;

public class ScaleCalculator {
    private final ViewContext context;
    private float scaleX;
    private float scaleY;

    private boolean useFallback;
    private float fallbackScale;
    private final float minimumScale;

    public ScaleCalculator(AffineTransform transform, ViewContext context, boolean allowNonAffine) {
        // Uses 2.0 as the minimum scale.
        this(transform, context, allowNonAffine, 2.0f);
    }

    public ScaleCalculator(AffineTransform transform, ViewContext context, boolean allowNonAffine, float minimumScale) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.useFallback = false;
        this.fallbackScale = 1.0f;
        this.context = context;
        this.minimumScale = minimumScale;

        // A zero diagonal entry, as in a pure 90-degree rotation, gives no usable scale from
        // getScaleX or getScaleY, so the factors come from the full matrix; otherwise the diagonal
        // entries are used as they are, sign included.
        if (allowNonAffine || transform.getScaleX() == 0 || transform.getScaleY() == 0) {
            float[] matrix = MatrixMath.getScaleFactors(GeometryUtils.toMatrix(transform));
            if (matrix.length == 2) {
                scaleX = Math.abs(matrix[0]);
                scaleY = Math.abs(matrix[1]);
            } else {
                useFallback = true;
                float factor = MatrixMath.getAverageScale(GeometryUtils.toMatrix(transform));
                if (Math.abs(factor) > 0.0f) {
                    // Left at 1.0 when the average is zero, so computeScale then returns the base
                    // times the minimum scale.
                    fallbackScale = minimumScale / factor;
                }
            }
        } else {
            scaleX = (float) transform.getScaleX();
            scaleY = (float) transform.getScaleY();
        }
    }

    public float computeScale(float baseScale) {
        final float safeBase = baseScale <= 0.0f ? 1.0f : baseScale;
        float adjustment;

        if (useFallback) {
            adjustment = safeBase * fallbackScale;
        } else {
            final float zoom = context.getZoom();
            // Picks the smaller axis. Example with minimum 2, scales 0.5 and 1, zoom 2 and base 1:
            // 2 / (0.5 * 2) = 2, max(1, 2) = 2, result 2 * 2 = 4.
            if (scaleX == scaleY || scaleX < scaleY) {
                adjustment = Math.max(safeBase, minimumScale / (scaleX * zoom));
            } else {
                adjustment = Math.max(safeBase, minimumScale / (scaleY * zoom));
            }
        }

        return adjustment * minimumScale;
    }
}

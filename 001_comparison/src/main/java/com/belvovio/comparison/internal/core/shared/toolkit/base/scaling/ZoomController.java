/*
 * Chooses how to scale a layout element. Fixed-width elements get a width-based scale that doubles
 * at a zoom threshold; all others go through a ScaleCalculator built on first use from the shared
 * transform and view context.
 */
package com.belvovio.comparison.internal.core.shared.toolkit.base.scaling;

import com.belvovio.comparison.internal.core.shared.toolkit.base.drawing.LayoutElement;
import com.belvovio.comparison.internal.core.shared.toolkit.base.view.ViewContext;

import java.awt.geom.AffineTransform;

public class ZoomController {
    private final AffineTransform transform;
    private final ViewContext viewContext;
    private ScaleCalculator cachedCalculator;

    public ZoomController(AffineTransform transform, ViewContext viewContext) {
        this.transform = transform;
        this.viewContext = viewContext;
    }

    public float scaleFor(LayoutElement element) {
        if (element.isFixedWidth()) {
            return fallbackScaleFor(element);
        }
        // Built once, and the transform is read only at that moment, so later changes to the same
        // AffineTransform do not reach the cached scale factors.
        if (this.cachedCalculator == null) {
            this.cachedCalculator = new ScaleCalculator(this.transform, this.viewContext, true);
        }
        return this.cachedCalculator.computeScale(element.getWidth());
    }

    private float fallbackScaleFor(LayoutElement element) {
        final float effectiveZoom = viewContext.getScale() * element.getWidth();
        float scale = element.getWidth();
        if (scale <= 0.0f) {
            scale = 1.0f;
        }
        // Example: view scale 1.5 and width 4 give 6; with threshold 5 the result is 8. The raw
        // width is used here even when the scale fell back to 1.
        if (effectiveZoom >= viewContext.getWidthThreshold()) {
            scale *= 2.0f;
        }
        return scale;
    }
}

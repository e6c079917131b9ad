/*
 * Binds the radius resolver to the "rx" axis, taking its start and end lengths from the context
 * style's radius-X accessors.
 */
package com.belvovio.comparison.internal.svg.geometry;

import com.belvovio.comparison.internal.css.units.Measure;
import com.belvovio.comparison.internal.svg.style.StyleContext;

public class RadiusXResolver extends RadiusResolverBase {
    @Override
    public String getAxisName() {
        return "rx";
    }

    /**
     * Reads the style on every call, so the result follows whatever style the context holds at
     * that moment.
     */
    @Override
    public Measure getStartLength(StyleContext context) {
        return context.getStyle().getRadiusXStart();
    }

    @Override
    public Measure getEndLength(StyleContext context) {
        return context.getStyle().getRadiusXEnd();
    }
}

/*
 * Resolves the radius length for one axis. Subclasses give the axis name and read that axis's
 * start and end lengths from the context's style, and the inherited resolve call receives the
 * resolver itself.
 */
package com.belvovio.comparison.internal.svg.geometry;

import com.belvovio.comparison.internal.css.units.Measure;
import com.belvovio.comparison.internal.svg.style.StyleContext;
import com.belvovio.comparison.internal.svg.style.ValueResolver;

public abstract class RadiusResolverBase extends ValueResolver {
    public abstract String getAxisName();

    public abstract Measure getStartLength(StyleContext context);

    public abstract Measure getEndLength(StyleContext context);

    /**
     * Passes this object as the third argument, so the inherited resolve call gets the
     * subclass-specific resolver and not a fixed value.
     */
    protected Measure resolveLength(StyleContext context, String str) {
        return resolve(context, str, this);
    }

    /**
     * The string parameter is forwarded unchanged as the value to resolve. The result is declared
     * Object but is the Measure from resolveLength.
     */
    @Override
    protected Object resolveValue(StyleContext context, String axisName) {
        return resolveLength(context, axisName);
    }
}

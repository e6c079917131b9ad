/*
 * Resolves a reference-Y string. The style's current reference-Y value is passed as the third
 * argument of the inherited resolve, and resolveValue routes the generic entry point here.
 */
package com.belvovio.comparison.internal.svg.geometry;

import com.belvovio.comparison.internal.css.units.AccessorAnnotation;
import com.belvovio.comparison.internal.svg.style.StyleContext;
import com.belvovio.comparison.internal.svg.style.ValueResolver;

public class ReferenceYResolver extends ValueResolver {
    /**
     * Calls getStyle() each time, so the context must already carry a style when this runs.
     */
    protected AccessorAnnotation resolveReference(StyleContext context, String referenceYString) {
        return resolve(context, referenceYString, context.getStyle().getReferenceY());
    }

    @Override
    protected Object resolveValue(StyleContext context, String referenceYString) {
        return resolveReference(context, referenceYString);
    }
}

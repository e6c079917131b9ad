/*
 * Resolves a reference-X string. The style's current reference-X value is passed as the third
 * argument of the inherited resolve, and resolveValue routes the generic entry point here.
 */
package com.belvovio.comparison.internal.svg.geometry;

import com.belvovio.comparison.internal.css.units.AccessorAnnotation;
import com.belvovio.comparison.internal.svg.style.StyleContext;
import com.belvovio.comparison.internal.svg.style.ValueResolver;

public class ReferenceXResolver extends ValueResolver {
    /**
     * Calls getStyle() each time, so the context must already carry a style when this runs.
     */
    protected AccessorAnnotation resolveReference(StyleContext context, String referenceXString) {
        return resolve(context, referenceXString, context.getStyle().getReferenceX());
    }

    @Override
    protected Object resolveValue(StyleContext context, String referenceXString) {
        return resolveReference(context, referenceXString);
    }
}

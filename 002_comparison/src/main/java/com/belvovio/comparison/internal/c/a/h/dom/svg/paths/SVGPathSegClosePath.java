package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Close-path segment, type 1 and letter "z". It carries no coordinates and has no setters.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegClosePath
        extends SVGPathSeg {
    public SVGPathSegClosePath() {
        super(1, "z");
    }

    /**
     * Gets deep clone of current value and makes it unassigned. The result value is not associated with any element or tag.
     */
    @Override
    public Object deepClone() {
        // There is no state to copy, so a fresh instance is the clone.
        return new SVGPathSegClosePath();
    }

    @Override
    public SVGPathSegClosePath toClosePath() {
        return this;
    }
}

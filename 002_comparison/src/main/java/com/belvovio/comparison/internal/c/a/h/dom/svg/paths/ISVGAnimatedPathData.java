/*
 * Read-only DOM view of a path's segment data, giving a base segment list and an animated segment
 * list, both as SVGPathSegList, through annotated getters.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public interface ISVGAnimatedPathData {
    @DOMNameAttribute
    SVGPathSegList getPathSegList();

    @DOMNameAttribute
    SVGPathSegList getAnimatedPathSegList();
}

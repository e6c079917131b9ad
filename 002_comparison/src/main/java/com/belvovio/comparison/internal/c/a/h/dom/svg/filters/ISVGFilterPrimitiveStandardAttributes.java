package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;

/**
 * Attributes shared by filter primitive elements. Here x, y, width and height define the
 * primitive's subregion, and result names its output so that a later primitive can read it through
 * in or in2.
 */
@DOMObjectAttribute
@DOMNameAttribute
public interface ISVGFilterPrimitiveStandardAttributes {
    /**
     * Corresponds to attribute x on the given element.
     */
    @DOMNameAttribute
    SVGAnimatedLength getX();


    /**
     * Corresponds to attribute y on the given element.
     */
    @DOMNameAttribute
    SVGAnimatedLength getY();


    /**
     * Corresponds to attribute width on the given element.
     */
    @DOMNameAttribute
    SVGAnimatedLength getWidth();


    /**
     * Corresponds to attribute height on the given element.
     */
    @DOMNameAttribute
    SVGAnimatedLength getHeight();


    /**
     * Corresponds to attribute result on the given element.
     */
    @DOMNameAttribute
    SVGAnimatedString getResult();


}

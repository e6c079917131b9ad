package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedRect;

/**
 * The ISVGFitToViewBox interface.
 *
 */
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public interface ISVGFitToViewBox {
    /**
     * @return SVGAnimatedRect
     */
    @DOMNameAttribute
    SVGAnimatedRect getViewBox();
}

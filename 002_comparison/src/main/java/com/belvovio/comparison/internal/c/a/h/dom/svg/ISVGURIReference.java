package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;

/**
 * The ISVGURIReference interface.
 *
 */
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public interface ISVGURIReference {
    /**
     * @return SVGAnimatedString
     */
    @DOMNameAttribute
    SVGAnimatedString getHref();
}

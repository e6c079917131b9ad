package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * The ISVGZoomAndPan interface.
 *
 */
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public interface ISVGZoomAndPan {
}

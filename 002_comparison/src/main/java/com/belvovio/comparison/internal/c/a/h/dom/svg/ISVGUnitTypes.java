package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * The ISVGUnitTypes interface.
 *
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute
public interface ISVGUnitTypes {

}

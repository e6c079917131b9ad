package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * The ISVGRenderingIntent interface.
 *
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute
public interface ISVGRenderingIntent {
}

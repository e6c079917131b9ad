package com.belvovio.comparison.internal.c.a.h.io;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * Blob interface.
 */
@DOMNoInterfaceObjectAttribute
public interface IBlob {
}

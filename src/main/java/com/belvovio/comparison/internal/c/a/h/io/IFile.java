package com.belvovio.comparison.internal.c.a.h.io;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * File interface.
 */
@DOMNoInterfaceObjectAttribute
public interface IFile extends IBlob {
}

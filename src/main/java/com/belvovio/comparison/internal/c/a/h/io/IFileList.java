/*
 * Enumerable of IFile items, marked with DOMNoInterfaceObjectAttribute like IBlob and IFile.
 */
package com.belvovio.comparison.internal.c.a.h.io;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

@DOMNoInterfaceObjectAttribute
public interface IFileList extends IGenericEnumerable<IFile> {
}

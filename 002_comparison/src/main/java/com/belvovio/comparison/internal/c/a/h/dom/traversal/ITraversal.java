/*
 * Read-only view of how a traversal was set up: its root, its whatToShow value and its filter.
 * INodeIterator builds on it. It also extends IDisposable, so holders can release it.
 */
package com.belvovio.comparison.internal.c.a.h.dom.traversal;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

@DOMNoInterfaceObjectAttribute
@DOMObjectAttribute
public interface ITraversal extends IDisposable {
    @DOMNameAttribute
    Node getRoot();

    /**
     * The value returned is the whatToShow setting given when the traversal was created.
     */
    @DOMNameAttribute
    long getWhatToShow();

    @DOMNameAttribute
    INodeFilter getFilter();
}

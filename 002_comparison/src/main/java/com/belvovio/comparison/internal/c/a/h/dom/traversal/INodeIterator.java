/*
 * Iterator over the nodes under a traversal root. nextNode steps forward and previousNode steps
 * back. Root, whatToShow and filter come from ITraversal, and release comes from IDisposable.
 */
package com.belvovio.comparison.internal.c.a.h.dom.traversal;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

@DOMNameAttribute
@DOMObjectAttribute
public interface INodeIterator extends ITraversal, IDisposable {
    @DOMNameAttribute
    Node getReferenceNode();

    /**
     * Reports whether the current position sits before or after the reference node.
     */
    @DOMNameAttribute
    boolean getPointerBeforeReferenceNode();

    @DOMNameAttribute
    Node nextNode();

    @DOMNameAttribute
    Node previousNode();

    /**
     * Ends the iterator's use, separately from disposal.
     */
    @DOMNameAttribute
    void detach();
}

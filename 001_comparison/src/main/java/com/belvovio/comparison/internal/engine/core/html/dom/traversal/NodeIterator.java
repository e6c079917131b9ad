package com.belvovio.comparison.internal.engine.core.html.dom.traversal;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;

/**
 *
 * The NodeIterator interface represents an iterator over the members of a list of the nodes in a subtree of the DOM. The nodes will be returned in document order.
 */
@Internal
@Exposed
public interface NodeIterator extends NodeTraversal, Disposable {

    /**
     * The node being pointed at.
     *
     * @return              The node being pointed at.
     */
    @Exposed
    Node2 getReferenceNode();


    /**
     * Flag indicating whether the pointer is before (true) the reference node (false) or after the reference node.
     *
     * @return The pointer is before (true) the reference node (false) or after the reference node.
     */
    @Exposed
    boolean getPointerBeforeReferenceNode();


    /**
     * Returns the next node.
     *
     * @return              Returns the next node.
     */
    @Exposed
    Node2 nextNode();


    /**
     * Returns the previous node.
     *
     * @return              Returns the previous node.
     */
    @Exposed
    Node2 previousNode();


    @Exposed
    void detach();
}

package com.belvovio.comparison.internal.engine.core.html.dom.traversal;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.html.support.errors.ErrorFactory;

/**
 * The AbstractNodeTraversal abstract class contains the common features for both the NodeIterator and the TreeWalker.
 */
public abstract class AbstractNodeTraversal extends EventDispatcher implements NodeTraversal, Disposable {

    private final long whatToShow;
    private boolean filtering;
    private Node2 root;
    private ContextFactory filter;


    /**
     * Constructs a new instance of traversal.
     *
     * @param root          The root node.
     * @param whatToShow    The filter option.
     * @param filter        Optional custom filter.
     */
    protected AbstractNodeTraversal(Node2 root, long whatToShow, ContextFactory filter) {
        setRoot(root);
        this.whatToShow = whatToShow;
        setContext(filter);
    }


    /**
     * The root node of the traversal. Will be null if the traversal has been disposed.
     *
     * @return          The root node of the traversal.
     */
    @Override
    public Node2 getRoot() {
        return root;
    }

    private void setRoot(Node2 value) {
        root = value;
    }


    /**
     * This describes what will be shown. To filter output (e.g., for particular node types) use the filter.
     *
     * @return          This describes what will be shown. To filter output (e.g., for particular node types) use the filter.
     */
    @Override
    public long getWhatToShow() {
        return whatToShow;
    }


    /**
     * The filter given to restrict the iterator traversal.
     *
     * @return          The filter given to restrict the iterator traversal.
     */
    @Override
    public ContextFactory getFilter() {
        return filter;
    }

    private void setContext(ContextFactory value) {
        filter = value;
    }


    /**
     * Check whether a node is to be included.
     *
     * @param node          The node to be checked.
     * @return              The action to be taken (1 accept, 2 reject, 3 skip).
     */
    protected short acceptNode(Node2 node) {
        if (filtering) {
            throw ErrorFactory.createInvalidStateError();
        }

        int mask = 1 << (byte) (((node.getNodeType() & 0xFFFF) - 1) & 0xFF);
        if ((mask & whatToShow) == 0) {
            return 3;
        }

        if (getFilter() == null) {
            return 1;
        }

        try {
            filtering = true;
            return getFilter().acceptNode(node);
        }
        finally {
            filtering = false;
        }
    }


    /**
     * Disposes the traversal.
     */
    @Override
    public void dispose() {
        dispose(true);
    }


    /**
     * Disposes the traversal.
     *
     * @param disposing true if managed and unmanaged resources should be disposed; otherwise, false, which only unmanaged resources should be disposed.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            setRoot(null);
            setContext(null);
        }
    }
}

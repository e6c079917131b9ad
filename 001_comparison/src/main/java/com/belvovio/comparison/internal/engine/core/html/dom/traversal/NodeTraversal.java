package com.belvovio.comparison.internal.engine.core.html.dom.traversal;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;

/**
 * The NodeTraversal interface defines the basic traversal concept used by NodeIterator and TreeWalker.
 */
@Internal
@Hidden
public interface NodeTraversal extends Disposable {

    /**
     * The root node of the traversal. Will be null if the traversal has been disposed.
     *
     * @return          The root node of the traversal.
     */
    @Exposed
    Node2 getRoot();


    /**
     * This describes what will be shown. To filter output (e.g., for particular node types) use the filter.
     *
     * @return          This describes what will be shown. To filter output (e.g., for particular node types) use the filter.
     */
    @Exposed
    long getWhatToShow();


    /**
     * The filter given to restrict the iterator traversal.
     *
     * @return          The filter given to restrict the iterator traversal.
     */
    @Exposed
    ContextFactory getFilter();
}

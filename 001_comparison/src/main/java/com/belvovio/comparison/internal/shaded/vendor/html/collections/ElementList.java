/*
 * Exposes the elements under a root as a list of XmlElement2. It is built on a walker list created
 * with a whatToShow mask of 1 and the given filter. Index access casts the node found by the
 * walker list with TypeCasts.safeCast. Iteration wraps the walker list's node iterator in an inner
 * iterator that casts each node directly. Length and the untyped accessors forward to these paths.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.Enumerable;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.interop.TypeCasts;

import java.util.Iterator;

public class ElementList extends NamedNodeListBase
{
    private ElementListBase nodes;

    public ElementList(Node2 root, NodeFilter filter)
    {
        // WalkerList walks the tree anew on each call, so every itemAt and getLength here costs a
        // fresh traversal from the root.
        nodes = new WalkerList(root, 1L, filter);
    }

    @Override
    public XmlElement2 itemAt(int index)
    {
        return TypeCasts.safeCast(nodes.elementAt(index), XmlElement2.class);
    }

    @Override
    public int getLength()
    {
        return nodes.getLength();
    }

    @Override
    public Enumerator<XmlElement2> nodeIterator()
    {
        return new ElementIterator(nodes.nodeIterator());
    }

    @Override
    public Enumerable enumerator()
    {
        return nodeIterator();
    }

    @Override
    public Iterator iterator()
    {
        return nodeIterator();
    }

    @Override
    public Object get_Item(int i)
    {
        return itemAt(i);
    }

    /**
     * Adapts a node iterator to an element iterator. hasNext, reset and dispose pass straight to
     * the source, so advancing, rewinding and releasing are all done by the source.
     */
    private static class ElementIterator implements Enumerator
    {
        private Enumerator<Node2> source;

        public ElementIterator(Enumerator<Node2> source)
        {
            this.source = source;
        }

        /**
         * Delegates to the underlying node iterator.
         *
         * @return true if at least one more object can be returned from the collection, false if no more objects
         * can be returned.
         */
        @Override
        public boolean hasNext()
        {
            return source.hasNext();
        }

        @Override
        public void reset()
        {
            source.reset();
        }

        public XmlElement2 nextNode()
        {
            // A node that is not an XmlElement2 makes this cast throw ClassCastException.
            return (XmlElement2) source.next();
        }

        @Override
        public void dispose()
        {
            source.dispose();
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            return nextNode();
        }
    }
}

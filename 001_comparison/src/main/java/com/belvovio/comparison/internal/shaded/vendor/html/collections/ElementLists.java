/*
 * Holds a private list of nodes produced lazily from a traversal. ElementList stores a triple of a
 * start node, a node filter and an invoker that turns those two into a NodeIterator. Each
 * nodeIterator call creates a new ElementIterator, which calls the invoker only on its first
 * hasNext, so every count or index lookup starts a fresh traversal from the beginning. Nothing is
 * cached between calls, so getLength and elementAt each take time linear in the nodes visited.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.vendor.markup.html.dom.traversal.NodeIterator;
import com.belvovio.comparison.internal.vendor.markup.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.interop.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.interop.Indexer;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.c.a.h.f.xml.Triple;

import java.util.Iterator;

public class ElementLists {
    private static class ElementList extends ElementListBase {

        private Triple<Node2, NodeFilter, MethodInvoker<Node2, NodeFilter, NodeIterator>> nodeMap;

        @Override
        @Indexer("Item")
        public Node2 elementAt(int index) {
            // On ElementIterator, each hasNext call moves forward one node and stores it, so
            // calling it index + 1 times leaves the requested node as current. For index 2 the
            // loop runs three times and next then returns the third node. If the traversal ends
            // first, current is null and null is returned.
            ItemIterator enumr = nodeIterator();
            try {
                // Advances the iterator up to the requested position.
                int currentIndex = 0;
                while (currentIndex <= index && enumr.hasNext()) {
                    currentIndex++;
                }
                return (Node2) enumr.next();
            } finally {
                if (enumr != null)
                    enumr.dispose();
            }
        }

        /**
         * Gets the number of nodes in the list.
         */
        @Override
        @AccessorAnnotation("Length")
        public int getLength() {
            // Counts how many times hasNext reports a node; an empty traversal gives 0. The
            // finally block disposes the iterator so that the underlying NodeIterator is released.
            ItemIterator enumr = nodeIterator();
            try {
                int length = 0;
                while (enumr.hasNext()) {
                    length++;
                }
                return length;
            } finally {
                if (enumr != null)
                    enumr.dispose();
            }
        }

        @Override
        public ItemIterator<Node2> nodeIterator() {
            return new ElementIterator(this.nodeMap);
        }

        @Override
        public Enumerator enumerator() {
            return nodeIterator();
        }

        @Override
        public Iterator iterator() {
            return nodeIterator();
        }




        @Override
        @Indexer("Item")
        public Object get_Item(int index) {
            return elementAt(index);
        }



        /**
         * Adapts a NodeIterator to ItemIterator. hasNext does the advancing and next only reads
         * the stored node, so each next call must follow a hasNext call.
         */
        private static class ElementIterator implements ItemIterator {
            private final Triple<Node2, NodeFilter, MethodInvoker<Node2, NodeFilter, NodeIterator>> source;
            private NodeIterator currentEnumerator;
            private Node2 current;

            public ElementIterator(
                    Triple<Node2, NodeFilter, MethodInvoker<Node2, NodeFilter, NodeIterator>> source
            ) {
                this.source = source;
            }

            @AccessorAnnotation("Current")
            public final Node2 getCurrent() {
                return this.current;
            }

            @AccessorAnnotation("Current")
            private void setCurrent(Node2 value) {
                this.current = value;
            }

            @AccessorAnnotation("Iterator")
            private NodeIterator getEnumerator() {
                // Creates the NodeIterator on first use by invoking the third element of the
                // triple with the first two, then keeps it until it is released.
                NodeIterator enumerator = this.currentEnumerator;
                if (enumerator == null) {
                    enumerator = this.currentEnumerator = this.source.getThird().invoke(
                            this.source.getFirst(), this.source.getSecond()
                    );
                }
                return enumerator;
            }


            @Override
            public final void dispose() {
                this.releaseEnumerator();
            }


            @Override
            public final boolean hasNext() {
                // The node returned by nextNode becomes current; a null result ends the iteration.
                this.setCurrent(getEnumerator().nextNode());
                return this.getCurrent() != null;
            }


            @Override
            public final void reset() {
                // Releasing the NodeIterator makes the next hasNext build a new one from the
                // triple, which restarts the traversal at the beginning.
                this.releaseEnumerator();
            }



            private void releaseEnumerator() {
                if (this.currentEnumerator != null) {
                    this.currentEnumerator.dispose();
                    this.currentEnumerator = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }




            @Override
            @AccessorAnnotation("Current")
            public Object next() {
                return getCurrent();
            }
        }
    }
}

/*
 * Keeps an ordered list of ComparisonNode objects in an ItemCollection and exposes it through both
 * typed methods and BaseList's untyped overrides, which forward to the typed ones. Both removal
 * paths first walk every ComparisonSession from the node parent's getShapes() and remove
 * annotations carrying the node's id, then drop the node itself. This keeps sessions from holding
 * annotations for nodes no longer in the list. clear() goes through the same removal one node at a
 * time, and every iterator opened here is disposed in a finally block when it is a
 * CloseableIterator.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;

import java.util.Comparator;
import java.util.Iterator;

public class ComparisonNodeList extends BaseList {
    private final ItemCollection<ComparisonNode> items = 
            new ItemCollection<ComparisonNode>();

    ComparisonNodeList() {
    }

    ComparisonNodeList(NodeSequence<ComparisonNode> nodes) {
        this();
        items.addRange(nodes);
    }

    public final boolean addNode(ComparisonNode node) {
        appendNode(node);
        return true;
    }

    final void appendNode(ComparisonNode node) {
        items.addItem(node);
    }

    @Override
    public final void clear() {
        // Size is re-read each pass because remove shrinks the collection, and index 0 is always
        // the next node; going through remove also cleans each node's annotations.
        while (items.size() > 0) {
            remove(items.itemAt(0));
        }
    }

    public final ComparisonNode getNode(int index) {
        return getNodeAt(index);
    }

    /**
     * Linear scan returning the first node whose getId() matches, or null when the list is empty
     * or nothing matches.
     */
    final ComparisonNode findNodeById(int id) {
        if (items.size() == 0) {
            return null;
        }

        Iterator<ComparisonNode> iterator = items.getIterator();
        try {
            for (ComparisonNode node; iterator.hasNext();) {
                if ((node = iterator.next()).getId() == id) {
                    return node;
                }
            }

            return null;
        } finally {
            // Runs on both the match and no-match returns, so a closeable iterator is released
            // either way.
            if (Iterables.isInstance(iterator, 
                    CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    final ComparisonNode getNodeAt(int index) {
        return items.itemAt(index);
    }

    @Override
    final boolean isReadOnly() {
        return false;
    }

    @Override
    public final Iterator<ComparisonNode> iterator() {
        return items.getIterator();
    }

    @Override
    public final boolean remove(Object item) {
        // A non-null item that is not a ComparisonNode fails at the cast below with a
        // ClassCastException.
        if (item == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }

        ComparisonNode node = (ComparisonNode) item;
        // The node must have a parent; annotations are removed from every shape of that parent
        // before the node leaves the list.
        Iterator<ComparisonSession> iterator = node.getParent().getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().getAnnotations().removeById(node.getId());
            }
        } finally {
            if (Iterables.isInstance(iterator,
                    CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // The result reflects only whether the collection held the node; annotation cleanup has
        // already run either way.
        return items.removeItem(node);
    }

    public final ComparisonNode removeNodeAt(int index) {
        // The node is read before removal so it can still be returned after removeItemAt drops it.
        ComparisonNode node = getNode(index);
        removeItemAt(index);
        return node;
    }

    @Override
    final void removeItemAt(int index) {
        // Mirrors remove(Object) but locates the node by position; an out-of-range index fails at
        // itemAt before any annotations change.
        ComparisonNode node = items.itemAt(index);
        Iterator<ComparisonSession> iterator = node.getParent().getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().getAnnotations().removeById(node.getId());
            }
        } finally {
            if (Iterables.isInstance(iterator,
                    CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        items.removeAt(index);
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    Object elementAt(int index) {
        return getNodeAt(index);
    }

    @Override
    public Object remove(int index) {
        return removeNodeAt(index);
    }

    @Override
    public Object get(int index) {
        return getNode(index);
    }

    /**
     * Casts to ComparisonNode and always reports true, since addNode appends unconditionally.
     */
    @Override
    public boolean add(Object o) {
        return addNode((ComparisonNode)o);
    }
}

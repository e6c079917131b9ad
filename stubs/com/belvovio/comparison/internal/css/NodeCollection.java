// Stand-in for the engine's node collection: a list snapshot with the engine's indexer names.
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeCollection<T extends Node> implements Iterable<T> {
    final List<T> items = new ArrayList<>();
    /** The node whose children this collection holds, or null for a deep selection. */
    CompositeNode<?> owner;

    public NodeCollection() {
    }

    /** The nodes under source (its descendants when deep, else its children) that matcher accepts. */
    @SuppressWarnings("unchecked")
    NodeCollection(CompositeNode<?> source, ContentMatcher matcher, boolean deep) throws Exception {
        for (DocNode node : deep ? source.descendants() : source.children) {
            if (matcher.matches(node)) {
                put((T) node);
            }
        }
    }

    void put(T item) {
        items.add(item);
    }

    public int getCount() {
        return items.size();
    }

    /** The item at index, or null when index is out of range. */
    public T get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public T cvt(int index) {
        return get(index);
    }

    public T cuO(int index) {
        return get(index);
    }

    public T cvj(int index) {
        return get(index);
    }

    public T coS(int index) {
        return get(index);
    }

    public T cvo(int index) {
        return get(index);
    }

    public T coL(int index) {
        return get(index);
    }

    public T getRow(int index) {
        return get(index);
    }

    public T getCell(int index) {
        return get(index);
    }

    public T cvf(int index) {
        return get(index);
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(items).iterator();
    }

    public T[] toArray(T[] array) {
        return items.toArray(array);
    }

    /** The nodes as an array. */
    public DocNode[] toArray() {
        return items.toArray(new DocNode[0]);
    }

    /** Adds a node at the end of the node whose children this collection holds. */
    @SuppressWarnings("unchecked")
    public void Q(Node node) {
        if (owner == null) {
            throw new IllegalStateException("Nodes can only be added to a collection of child nodes.");
        }
        owner.appendChild(node);
        items.add((T) node);
    }

    /** Removes the nodes of this collection from the document. */
    public void clear() {
        for (T item : items) {
            item.remove();
        }
        items.clear();
    }
}

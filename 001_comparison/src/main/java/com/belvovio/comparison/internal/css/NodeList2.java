/*
 * Container node holding NodeItem entries in insertion order; copying rebuilds the list from each
 * item's element.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class NodeList2 implements CopyableNode, Iterable<NodeItem> {
    private ArrayList<NodeItem> items = new ArrayList<NodeItem>();

    final void add(NodeItem item) {
        ListUtil.add(items, item);
    }

    final void addFirst(int index, NodeItem item) {
        items.add(0, item);
    }

    @Override
    public final int hashCode() {
        // Folds non-null items in order as hash * 397 ^ itemHash, so null entries are skipped, an
        // empty list hashes to 0, and reordering changes the result.
        int hash = 0;
        for (NodeItem i : items) {
            NodeItem item;
            if ((item = i) != null) {
                hash = hash * 397 ^ item.hashCode();
            }
        }
        return hash;
    }

    @Override
    public final Iterator<NodeItem> iterator() {
        return items.iterator();
    }

    final ShapeAttrCollection itemAt(int index) {
        return (ShapeAttrCollection) items.get(index);
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

    final int size() {
        return items.size();
    }

    @Override
    public final CopyableNode copy() {
        // Every item must be a ShapeAttrCollection, since itemAt casts it; the copy holds each
        // item's getElement() rather than the item itself.
        NodeList2 copy = new NodeList2();
        for (int i = 0; i < items.size(); i++) {
            ShapeAttrCollection child;
            child = itemAt(i);
            copy.add(child.getElement());
        }
        return copy;
    }
}

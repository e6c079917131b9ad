package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.ItemList;

import java.util.Iterator;

/// Defines collection of child nodes to some {@link LayoutNode4}.
public class LayoutNodeCollection implements IFragmentList {
    private ItemList<ILayoutGroup> nodes = new ItemList<ILayoutGroup>();
    private LayoutNode4 parentNode;

    /// Gets the number of elements contained in this instance.
    /// The number of elements contained in this instance.
    @Override
    public int size() {
        return nodes.size();
    }

    @Override
    public ItemEnumerator<ILayoutGroup> getEnumerator() {
        return nodes.enumerate();
    }

    /// Reserved.
    @Override
    public boolean isSynchronized() {
        // No locking is done, so callers must serialize access themselves.
        return false;
    }

    /// Reserved.
    @Override
    public Object getSyncRoot() {
        return this;
    }

    /**
     * The parent node owns this collection and is used as the parent of every node it creates.
     */
    LayoutNodeCollection(LayoutNode4 parentNode) {
        this.parentNode = parentNode;
    }

    /// Creates and adds some new {@link LayoutNode4} to this {@link LayoutNodeCollection} instance.
    /// The newly created {@link LayoutNode4} instance.
    LayoutNode4 addNode(LayoutItem primaryPoint, LayoutItem secondaryPoint, LayoutItem tertiaryPoint) {
        // The new node gets this collection's parent node as its parent and shares that node's
        // container.
        LayoutNode4 node = new LayoutNode4(parentNode, parentNode.getContainer());
        node.setPrimaryPoint(primaryPoint);
        node.setSecondaryPoint(secondaryPoint);
        node.setTertiaryPoint(tertiaryPoint);
        // The node is appended to the parent's own children collection. For the collection a node
        // builds in its constructor, that is this instance.
        LayoutNodeCollection layout = (LayoutNodeCollection) parentNode.getChildren();
        layout.nodes.addItem(node);
        return node;
    }

    /// Re-builds this instance contents from all descendants of the parent node.
    void rebuild() {
        // After the clear, nodes are gathered in pre-order, so each node comes before its own
        // descendants.
        nodes.clear();
        collectDescendants(parentNode);
    }

    private void collectDescendants(ILayoutGroup shape) {
        for (ILayoutGroup node : shape.getChildren()) {
            nodes.addItem(node);
            collectDescendants(node);
        }
    }


    @Override
    public ItemIterator toEnumerable() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}

/*
 * Base of the element tree: each node keeps its parent and a list of children, and child nodes are
 * made from raw objects through VisualElementFactory with this node as their parent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.VisualElementFactory;
import com.belvovio.comparison.internal.collections3.ItemList;

public abstract class ElementNode {

    private ItemList<ElementNode> children;
    private ElementNode parent;

    protected ElementNode() {
    }

    /**
     * Only this constructor creates the child list; the parameterless one leaves it null.
     */
    protected ElementNode(ElementNode parent) {
        this.children = new ItemList<ElementNode>();
        this.setParent(parent);
    }

    public final ElementNode getParent() {
        return parent;
    }

    private void setParent(ElementNode parent) {
        this.parent = parent;
    }

    public final ElementNode[] getChildren() {
        return children.toArray(new ElementNode[0]);
    }

    protected final void addConvertedChild(Object child) {
        // Null input and a null factory result are both skipped, so the list holds only converted
        // nodes.
        if (child == null) return;

        ElementNode element = VisualElementFactory.createElement(child, this);
        if (element != null) this.children.addItem(element);
    }
}

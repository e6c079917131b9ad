/*
 * Represents a node of a layout tree inside a Document3: its index, depth, span and a ChildList2
 * of children. Through its type code a node can point to a parent link in the document's link
 * table. Whether that link's paired node is this node makes it a lead or a secondary child. A
 * secondary child without children of its own borrows them from the node reached by following
 * those links. createPath turns a prefix of the children into a PathResult, and nodes sort by
 * index.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.css.internal.MatchState;
import com.belvovio.comparison.internal.css.internal.IndexSet;
import com.belvovio.comparison.internal.css.TypeUtil;

final class LayoutNode implements Cloneable, Comparable {

    private Document3 document;
    private int index;
    private int depth = 1;
    private int span;
    private String label;
    private ChildList2 children;
    /**
     * With the default 12, getParentLink returns null.
     */
    private int typeCode = 12;
    private boolean flagged;
    LayoutNode(Document3 document)
    {
        this.document = document;
        this.children = new ChildList2();
    }

    LayoutNode(Document3 document, int index, int depth, int span)
    {
        this.document = document;
        this.index = index;
        this.depth = depth;
        this.span = span;
        this.children = new ChildList2(document, depth);
    }

    private int compareIndex(LayoutNode other)
    {
        return TypeUtil.compare(this.index, other.index);
    }

    /**
     * Shallow clone retargeted at another document and index. The children list is copied for that
     * document, while label, depth, span and type code carry over.
     */
    final LayoutNode copyFor(Document3 document, int index)
    {
        LayoutNode clone = (LayoutNode) (this.memberwiseClone());
 
        clone.document = document;
        clone.index = index;
 
        clone.children = this.children.copyFor(document);
        return clone;
    }

    /**
     * Replaces the children list with a fresh one built for the current document and depth.
     */
    final void rebuildChildren()
    {
        this.children = new ChildList2(this.document, this.depth);
    }

    /**
     * Checks run in this order: depth, child count, lead and secondary roles, then the parent link
     * and each child pairwise through matchesStructure, all sharing the same matches set.
     */
    final boolean isStructurallyEqual(LayoutNode other, IndexSet<MatchState> matches)
    {
        if (other == null)
            return false;

        if (this.depth != other.depth)
            return false;

        if (this.children.getCount() != other.children.getCount())
            return false;

        if (this.isLeadChild() != other.isLeadChild())
            return false;

        if (this.isSecondaryChild() != other.isSecondaryChild())
            return false;

        ParentLink link;
        if ((link = this.getParentLink()) != null && !link.matchesStructure(other.getParentLink(), matches))
            return false;

        for (int i = 0; i < this.children.getCount(); i++)
        {
            if (!this.children.itemAt(i).matchesStructure(other.children.itemAt(i), matches))
                return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Folds depth, the two role flags and each child's hash, multiplying by 397 at each step;
        // index, span, label and document take no part.
        int hashCode = (this.depth * 397 ^ (NumberFormatter.hashOf(this.isLeadChild()))) * 397
 ^ (NumberFormatter.hashOf(this.isSecondaryChild()));
 
        for(ChildNode item : this.children)
            hashCode = hashCode * 397 ^ (item.hashCode());
 
        return hashCode;
    }

    final void setIndex(int index)
    {
        this.index = index;
    }

    final void setDepth(int depth)
    {
        this.depth = depth;
    }

    final void setSpan(int span)
    {
        this.span = span;
    }
    final LayoutNode findLeaf()
    {
        return this.walkToLeaf(new IndexSet<Integer>());
    }
    /**
     * Returns null when childIndex is past the last child. Otherwise it copies the origin, marks
     * the path closed, takes the chosen child's tag, and writes the kind and size of children 0
     * through childIndex into the path's arrays. Example: childIndex 1 fills Xs[0], Xs[1], Ys[0]
     * and Ys[1].
     */
    final PathResult createPath(int childIndex, Point2 origin)
    {
        if (childIndex >= this.children.getCount())
            return null;

        PathResult path = new PathResult();
 
        path.setX(origin.getX());
        path.setY(origin.getY());
        path.setClosed(true);
        path.setTag(this.children.itemAt(childIndex).getTag());
 
        for (int index = 0; index <= childIndex; index++)
        {
            ChildNode child = this.children.itemAt(index);
 
            path.getXs()[index] = child.getKind();
            path.getYs()[index] = child.getSize();
        }
 
        return path;
    }

    // Follows the parent links until a node with its own children is found; stops on a cycle.
    private LayoutNode walkToLeaf(IndexSet<Integer> visited)
    {
        // Nodes are tracked by index. Reaching an index seen before returns that node at once,
        // without checking its children. If the walk ends on a node with no children, the pair
        // node of the document link found for code 12 is used instead.
        LayoutNode current = this;

        while (true)
        {
            visited.add(current.index);

            if (!current.isSecondaryChild())
                break;

            if (visited.contains(current.getParentLink().getPair().getNode().index))
                return current.getParentLink().getPair().getNode();

            current = current.getParentLink().getPair().getNode();
        }
 
        if (current.children.getCount() > 0)
            return current;
 
        return current.document.getLinks().find(12, false).getPair().getNode();
    }

    final int getIndex()
    {
        return this.index;
    }

    final int getDepth()
    {
        return this.depth;
    }

    final int getSpan()
    {
        return this.span;
    }

    final String getLabel()
    {
        return this.label;
    }

    final void setLabel(String value)
    {
        this.label = value;
    }

    final boolean isFlagged()
    {
        return this.flagged;
    }

    final void setFlagged(boolean value)
    {
        this.flagged = value;
    }

    final ChildList2 getChildren()
    {
        return this.children;
    }

    /**
     * Lead and secondary are mutually exclusive, and both are false without a parent link.
     */
    final boolean isLeadChild()
    {
        ParentLink link;
        if ((link = this.getParentLink()) != null && link.getPair().getNode() == this) return true;

        return false;
    }

    final boolean isSecondaryChild()
    {
        ParentLink link;
        if ((link = this.getParentLink()) != null && link.getPair().getNode() != this)  return true;

        return false;
    }

    final int getTypeCode()
    {
        return this.typeCode;
    }

    /**
     * 12287 is stored as 12, so both values give no parent link.
     */
    final void setTypeCode(int value)
    {
        this.typeCode = value;

        if (this.typeCode == 12287)
            this.typeCode = 12;
    }

    /**
     * Returns null for type codes 12 and 12287, when the document has no link for the code, or
     * when that link's type is not 4.
     */
    final ParentLink getParentLink()
    {
        if (this.typeCode == 12287 || this.typeCode == 12)
            return null;
 
        ParentLink link;
        if ((link = this.document.getLinks().find(this.typeCode, true)) != null && link.getType() == 4)
            return link;

        return null;
    }

    /**
     * Example: a secondary child with zero children returns the children of the node findLeaf
     * reaches instead of its own empty list.
     */
    final ChildList2 getEffectiveChildren()
    {
        if ((this.isSecondaryChild()) && this.children.getCount() == 0)
            return this.findLeaf().children;

        return this.children;
    }

    final Document3 getDocument()
    {
        return this.document;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Orders by index only; an argument that is not a LayoutNode throws ClassCastException.
     */
    @Override
    public final int compareTo(Object obj) {
        return compareIndex((LayoutNode)obj);
    }

}

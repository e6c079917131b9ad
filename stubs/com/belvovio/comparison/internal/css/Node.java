// Stand-in for the word-processing engine's document node (internal.css.Node, also named DocNode),
// whose engine core stands nowhere in the tree. It keeps the node tree in memory: each node knows
// its document and parent; composites hold their children in order. Loading and saving go through
// Apache POI (see Document3).
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.List;

public abstract class Node implements Cloneable {
    protected Document3<?> document;
    protected CompositeNode<?> parent;

    protected Node(Document3<?> doc) {
        this.document = doc;
    }

    /** Every node is a DocNode; Node only carries the members. */
    DocNode self() {
        return (DocNode) this;
    }

    /** The node type: 1 document, 2 section, 3 body, 4 header/footer, 5 table, 6 row, 7 cell, 8 paragraph, 21 run ... */
    public abstract int getNodeType();

    /** The text of the node; composites join their children. */
    public String getText() {
        return "";
    }

    public Document3<?> getDocument() {
        return document;
    }

    public Document3<?> getOwnerDocument() {
        return document;
    }

    public Document3<?> vnt() {
        return document;
    }

    public CompositeNode<?> getParentNode() {
        return parent;
    }

    public bh<?> vQa() {
        return (bh<?>) parent;
    }

    /** True for nodes that can hold children. */
    public boolean vul() {
        return false;
    }

    public boolean isComposite() {
        return vul();
    }

    public DocNode getNextSibling() {
        if (parent == null) {
            return null;
        }
        int i = parent.indexOf(self());
        return i + 1 < parent.children.size() ? parent.children.get(i + 1) : null;
    }

    public DocNode vQl() {
        return getNextSibling();
    }

    public DocNode getPreviousSibling() {
        if (parent == null) {
            return null;
        }
        int i = parent.indexOf(self());
        return i > 0 ? parent.children.get(i - 1) : null;
    }

    /** Removes this node from its parent; a node without parent is left as it is. */
    public void remove() {
        if (parent != null) {
            parent.removeChild(self());
        }
    }

    /** Returns the nearest ancestor of the given node type, or null. */
    public CompositeNode<?> getAncestor(int nodeType) {
        CompositeNode<?> p = parent;
        while (p != null && p.getNodeType() != nodeType) {
            p = p.parent;
        }
        return p;
    }

    /** The next node in document order inside root, or null past its end. */
    public DocNode nextPreOrder(DocNode root) {
        if (this instanceof CompositeNode && !((CompositeNode<?>) this).children.isEmpty()) {
            return ((CompositeNode<?>) this).children.get(0);
        }
        DocNode n = self();
        while (n != null && n != root) {
            DocNode next = n.getNextSibling();
            if (next != null) {
                return next;
            }
            n = n.parent;
        }
        return null;
    }

    /** A copy of this node owned by the same document; deep copies take the children too. */
    public DocNode cloneNode(boolean deep) {
        return copyTo(document, deep);
    }

    public DocNode agx(boolean deep) {
        return cloneNode(deep);
    }

    /** The range of this node's content. */
    public ContentRange vQn() {
        return new ContentRange(self());
    }

    public ContentRange getRange() {
        return vQn();
    }

    /** Copies this node into doc. Subclasses copy their own fields in copyFields. */
    protected DocNode copyTo(Document3<?> doc, boolean deep) {
        DocNode copy = newInstance(doc);
        copy.copyFields(self());
        if (deep && this instanceof CompositeNode) {
            for (DocNode child : ((CompositeNode<?>) this).children) {
                ((CompositeNode<?>) copy).appendChild(child.copyTo(doc, true));
            }
        }
        return copy;
    }

    /**
     * A new empty node of this node's class; a leaf class without a constructor that takes only
     * the document is copied member by member.
     */
    protected DocNode newInstance(Document3<?> doc) {
        try {
            return (DocNode) getClass().getDeclaredConstructor(Document3.class).newInstance(doc);
        } catch (NoSuchMethodException ex) {
            if (this instanceof CompositeNode) {
                throw new IllegalStateException(ex);
            }
            try {
                DocNode copy = (DocNode) clone();
                copy.document = doc;
                copy.parent = null;
                return copy;
            } catch (CloneNotSupportedException never) {
                throw new IllegalStateException(never);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Lets visitor visit this node and its descendants; false when the walk was stopped. */
    public boolean accept(NodeVisitor2 visitor) throws Exception {
        return visitor.visit(self());
    }

    /** Whether a walk goes on after a visitor method gave result (2 stops it). */
    protected boolean continueVisit(int result) {
        return result != 2;
    }

    protected boolean handleVisitResult(int result) {
        return continueVisit(result);
    }

    /** Lets visitor (the engine's visitor under its obfuscated names) visit this node. */
    public boolean a(cj visitor) throws Exception {
        return visitor.visit(self());
    }

    /** The visitor's call at the start of this node (b) and at its end (c). */
    public int b(cj visitor) throws Exception {
        return 0;
    }

    public int c(cj visitor) throws Exception {
        return 0;
    }

    protected void copyFields(DocNode source) {
    }

    /** All descendants of this node in document order. */
    protected List<DocNode> descendants() {
        List<DocNode> result = new ArrayList<>();
        if (this instanceof CompositeNode) {
            for (DocNode child : ((CompositeNode<?>) this).children) {
                result.add(child);
                result.addAll(child.descendants());
            }
        }
        return result;
    }
}

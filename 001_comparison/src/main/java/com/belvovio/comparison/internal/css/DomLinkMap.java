/*
 * Records tree edits as an overlay: each touched node gets a LinkRecord of parent, siblings and
 * first and last child, and any node without a record falls back to the links the DocNode itself
 * reports. The five readers check the map first. link and remove change only records, creating one
 * on first touch from the node's current effective links. After link, a node whose record again
 * matches its own links is dropped from the map.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;
import com.belvovio.comparison.internal.css.ref.ValueHolder;

import java.util.LinkedHashMap;

final class DomLinkMap implements NodeTree.TreeLinks {
    /**
     * A key present here wins over the node's own fields, even when the stored link is null.
     */
    private LinkedHashMap<DocNode, LinkRecord> links;

    DomLinkMap() {
        this.links = new LinkedHashMap<DocNode, LinkRecord>();
    }

    /**
     * Detaches docNode in the overlay: the parent's first or last child pointer skips past it, its
     * neighbours are joined to each other, and its own parent and sibling links are cleared. The
     * record stays with a null parent, so later reads report the node as detached instead of
     * falling back.
     */
    public final void remove(final DocNode docNode) {
        docNode.getParentNode();
        this.hasUnlinkedParent(docNode);
        final LinkRecord linkRecord = this.getOrCreateLinks(docNode, true, true);
        if (this.getFirstChild(linkRecord.parent) == docNode) {
            this.getOrCreateLinks(linkRecord.parent, true, true).firstChild = linkRecord.nextSibling;
        }
        if (this.getLastChild(linkRecord.parent) == docNode) {
            this.getOrCreateLinks(linkRecord.parent, true, true).lastChild = linkRecord.previousSibling;
        }
        // Saved before the previous link is cleared so the next sibling can still be pointed back
        // at it.
        final DocNode previousSibling = linkRecord.previousSibling;
        if (linkRecord.previousSibling != null) {
            this.getOrCreateLinks(linkRecord.previousSibling, true, true).nextSibling = linkRecord.nextSibling;
            linkRecord.previousSibling = null;
        }
        if (linkRecord.nextSibling != null) {
            this.getOrCreateLinks(linkRecord.nextSibling, true, true).previousSibling = previousSibling;
            linkRecord.nextSibling = null;
        }
        linkRecord.parent = null;
    }

    /**
     * Places node relative to target: with asChild it becomes target's first child (before) or
     * last child; otherwise it becomes target's previous or next sibling. The loop runs at most
     * twice, because a sibling insert at either end of a parent is turned into a child insert on
     * that parent, which keeps the parent's first and last pointers right. Node's old neighbours
     * are not updated here, so node is expected to be detached already.
     */
    public final void link(DocNode node, DocNode target, boolean before, boolean asChild) {
        while (true) {
            if (node != null && !this.hasUnlinkedParent(node)) {
                node.getParentNode();
            }
            if (target != null) {
                this.hasUnlinkedParent(target);
            }
            // Both records are snapshotted from the current effective links before any pointer
            // changes.
            final LinkRecord nodeLinks = this.getOrCreateLinks(node, true, true);
            final LinkRecord targetLinks = this.getOrCreateLinks(target, true, true);
            if (asChild) {
                // The cast requires target to be a CompositeNode whenever asChild is set.
                nodeLinks.parent = (CompositeNode) target;
                // Empty parent: node becomes both first and last child, and the method returns at
                // once, skipping the record cleanup below.
                if (targetLinks.firstChild == null) {
                    targetLinks.firstChild = node;
                    targetLinks.lastChild = node;
                    nodeLinks.nextSibling = null;
                    nodeLinks.previousSibling = null;
                    return;
                }
                // For children A,B with before set, A's previous becomes node and node becomes
                // first, giving node,A,B; without before, B's next becomes node, giving A,B,node.
                if (before) {
                    this.getOrCreateLinks(targetLinks.firstChild, true, true).previousSibling = node;
                    nodeLinks.nextSibling = targetLinks.firstChild;
                    targetLinks.firstChild = node;
                }
                else {
                    this.getOrCreateLinks(targetLinks.lastChild, true, true).nextSibling = node;
                    nodeLinks.previousSibling = targetLinks.lastChild;
                    targetLinks.lastChild = node;
                }
                break;
            }
            // The parent comes from the overlay, so a target moved earlier is handled under its
            // new parent.
            final CompositeNode targetParent = this.getParent(target);
            if (before) {
                // before the first child: insert at the start of the parent instead
                if (this.getFirstChild(targetParent) == target) {
                    asChild = true;
                    before = true;
                    target = targetParent;
                    continue;
                }
                // Target is not the first child, so it has a previous sibling; node is spliced
                // between that sibling and target.
                final LinkRecord previousLinks = this.getOrCreateLinks(targetLinks.previousSibling, true, true);
                nodeLinks.parent = targetLinks.parent;
                nodeLinks.previousSibling = targetLinks.previousSibling;
                nodeLinks.nextSibling = target;
                previousLinks.nextSibling = node;
                targetLinks.previousSibling = node;
            }
            else {
                // after the last child: insert at the end of the parent instead
                if (this.getLastChild(targetParent) == target) {
                    asChild = true;
                    before = false;
                    target = targetParent;
                    continue;
                }
                // Mirror of the before case: with children A,B and target A, node goes between
                // them, giving A,node,B.
                final LinkRecord nextLinks = this.getOrCreateLinks(targetLinks.nextSibling, true, true);
                nodeLinks.parent = targetLinks.parent;
                nodeLinks.previousSibling = target;
                nodeLinks.nextSibling = targetLinks.nextSibling;
                targetLinks.nextSibling = node;
                nextLinks.previousSibling = node;
            }
            break;
        }
        // the record is dropped once it matches the node's own links
        CompositeNode compositeNode;
        // For a non-composite node the overlay child links must both be null; removing the key
        // lets reads fall back to the node itself.
        if (node.getParentNode() == this.getParent(node) && node.getPreviousSibling() == this.getPreviousSibling(node) && node.getNextSibling() == this.getNextSibling(node) && (((compositeNode = TypeUtil.cast(node, CompositeNode.class)) != null && compositeNode.getFirstChild() == this.getFirstChild(node) && compositeNode.getLastChild() == this.getLastChild(node)) || (compositeNode == null && this.getFirstChild(node) == null && this.getLastChild(node) == null))) {
            this.links.remove(node);
        }
    }

    /**
     * ValueHolder receives the stored record when lookup succeeds; otherwise the node's own parent
     * is returned. The other four readers follow the same pattern.
     */
    @Override
    public final CompositeNode getParent(final DocNode docNode) {
        final ValueHolder<LinkRecord> holder = new ValueHolder<>(null);
        final boolean lookup = TypeUtil.lookup(this.links, docNode, holder);
        final LinkRecord linkRecord = holder.get();
        if (lookup) {
            return linkRecord.parent;
        }
        return docNode.getParentNode();
    }

    @Override
    public final DocNode getNextSibling(final DocNode docNode) {
        final ValueHolder<LinkRecord> holder = new ValueHolder<>(null);
        final boolean lookup = TypeUtil.lookup(this.links, docNode, holder);
        final LinkRecord linkRecord = holder.get();
        if (lookup) {
            return linkRecord.nextSibling;
        }
        return docNode.getNextSibling();
    }

    @Override
    public final DocNode getPreviousSibling(final DocNode docNode) {
        final ValueHolder<LinkRecord> holder = new ValueHolder<>(null);
        final boolean lookup = TypeUtil.lookup(this.links, docNode, holder);
        final LinkRecord linkRecord = holder.get();
        if (lookup) {
            return linkRecord.previousSibling;
        }
        return docNode.getPreviousSibling();
    }

    @Override
    public final DocNode getFirstChild(final DocNode docNode) {
        final ValueHolder<LinkRecord> holder = new ValueHolder<>(null);
        final boolean lookup = TypeUtil.lookup(this.links, docNode, holder);
        final LinkRecord linkRecord = holder.get();
        if (lookup) {
            return linkRecord.firstChild;
        }
        // Without a record, only a CompositeNode can report children; any other node yields null.
        CompositeNode compositeNode;
        if ((compositeNode = TypeUtil.cast(docNode, CompositeNode.class)) != null) {
            return compositeNode.getFirstChild();
        }
        return null;
    }

    @Override
    public final DocNode getLastChild(final DocNode docNode) {
        final ValueHolder<LinkRecord> holder = new ValueHolder<>(null);
        final boolean lookup = TypeUtil.lookup(this.links, docNode, holder);
        final LinkRecord linkRecord = holder.get();
        if (lookup) {
            return linkRecord.lastChild;
        }
        CompositeNode compositeNode;
        if ((compositeNode = TypeUtil.cast(docNode, CompositeNode.class)) != null) {
            return compositeNode.getLastChild();
        }
        return null;
    }

    /**
     * Climbs overlay parents recursively while NodeComparerHelper.isComposite accepts them and
     * returns the first parent it rejects, which may be null.
     */
    public final CompositeNode getTopAncestor(final DocNode docNode) {
        CompositeNode compositeNode;
        if (NodeComparerHelper.isComposite(compositeNode = this.getParent(docNode))) {
            return this.getTopAncestor(compositeNode);
        }
        return compositeNode;
    }

    /**
     * Only the first step reads the overlay; later steps follow getParentNode on the nodes
     * themselves. Returns the nearest such ancestor whose getNodeType equals n, or null.
     */
    final DocNode findAncestorByType(final DocNode docNode, final int n) {
        for (CompositeNode compositeNode = this.getParent(docNode); compositeNode != null; compositeNode = compositeNode.getParentNode()) {
            if (compositeNode.getNodeType() == n) {
                return compositeNode;
            }
        }
        return null;
    }

    /**
     * Reads through the public readers, so a node without a record copies its own links; a
     * non-composite keeps null child links.
     */
    private void fillLinks(final DocNode docNode, final LinkRecord linkRecord) {
        linkRecord.parent = this.getParent(docNode);
        linkRecord.nextSibling = this.getNextSibling(docNode);
        linkRecord.previousSibling = this.getPreviousSibling(docNode);
        final CompositeNode compositeNode;
        if ((compositeNode = TypeUtil.cast(docNode, CompositeNode.class)) != null) {
            linkRecord.firstChild = this.getFirstChild(compositeNode);
            linkRecord.lastChild = this.getLastChild(compositeNode);
        }
    }

    /**
     * Returns the stored record, or builds one from the node's effective links and stores it
     * before returning it.
     */
    private LinkRecord getOrCreateLinks(final DocNode docNode, final boolean create, final boolean fill) {
        final ValueHolder<LinkRecord> holder = new ValueHolder<>(null);
        final boolean missing = !TypeUtil.lookup(this.links, docNode, holder);
        LinkRecord linkRecord = holder.get();
        if (missing) {
            linkRecord = new LinkRecord((byte)0);
            this.fillLinks(docNode, linkRecord);
            TypeUtil.put(this.links, docNode, linkRecord);
        }
        return linkRecord;
    }

    /**
     * True when the node has a parent of its own but the overlay reports none, as after remove.
     */
    private boolean hasUnlinkedParent(final DocNode docNode) {
        if (docNode.getParentNode() != null && this.getParent(docNode) == null) {
            return true;
        }
        return false;
    }

    /**
     * Mutable set of the five links kept for one node; a null field means no such link.
     */
    private static class LinkRecord
    {
        public CompositeNode parent;
        public DocNode previousSibling;
        public DocNode nextSibling;
        public DocNode firstChild;
        public DocNode lastChild;

        private LinkRecord() {
        }

        @Override
        public boolean equals(final Object o) {
            LinkRecord linkRecord;
            if ((linkRecord = TypeUtil.cast(o, LinkRecord.class)) != null && this.parent.equals(linkRecord.parent) && this.previousSibling.equals(linkRecord.previousSibling) && this.nextSibling.equals(linkRecord.nextSibling) && this.firstChild.equals(linkRecord.firstChild) && this.lastChild.equals(linkRecord.lastChild)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return ((((-1670101785 + this.parent.hashCode()) * -1521134295 + this.previousSibling.hashCode()) * -1521134295 + this.nextSibling.hashCode()) * -1521134295 + this.firstChild.hashCode()) * -1521134295 + this.lastChild.hashCode();
        }

        /**
         * Takes an ignored byte so getOrCreateLinks can reach the private no-argument constructor.
         */
        LinkRecord(final byte unused) {
            this();
        }
    }
}

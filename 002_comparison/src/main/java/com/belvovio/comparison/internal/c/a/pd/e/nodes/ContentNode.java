/*
 * Collects incoming characters into one pending text segment and adds it as a child when another
 * child arrives or the node closes. Consecutive segment and type-10 children form a run that
 * starts at lastChild. A different child ends the run: the document's tree builder processes the
 * range from lastChild to that child, and then the run's children are ended. A flushed segment is
 * also kept in carried, either on this node when it is type 3 or on the nearest type-3 ancestor.
 */
package com.belvovio.comparison.internal.c.a.pd.e.nodes;

import com.belvovio.comparison.internal.lib.impl.pdf.engine.settings.Options;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.tree.Parent;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.util.CssUtils;

public abstract class ContentNode extends BaseNode {
    /**
     * Text buffered since the last flush; null when nothing is buffered.
     */
    private PendingSegment pending = null;
    /**
     * First segment or type-10 child of the current run, used as the start of the range given to
     * the tree builder; null when no run is open.
     */
    public Node2 lastChild;
    public PendingSegment carried = null;

    protected ContentNode(Node2 owner) {
        super(owner);
    }

    @Override
    public void appendChars(char[] chars, int start, int length, Style style, Options options) {
        // Only the first call of a run creates the segment, so its options and style apply to all
        // later text, which is appended with null for both; ignored nodes get no style.
        if (this.pending == null) {
            this.pending = new PendingSegment(this);
            this.pending.setOptions(options);
            if (!this.isIgnored()) {
                this.pending.setStyle(style);
            }
        }

        this.pending.appendChars(chars, start, length, null, null);
    }

    @Override
    public void onEnd() {
        super.onEnd();
        // Type 44 nodes are cleared even when ignored.
        if (!this.isIgnored() || this.getNodeType() == 44) {
            this.clearChildren();
        }

    }

    public static void swapChild(ContentNode node, Node2 child) {
        node.getDocument().getTreeBuilder().processRange(node, node.lastChild, child);
    }

    // Flushes the pending text segment and appends it as a child.
    private void resolvePending() {
        if (this.pending != null) {
            PendingSegment segment = this.pending;
            // The field is cleared before addChild below, because addChild calls this method again
            // and would otherwise recurse.
            this.pending = null;
            int type;
            if (this.getNodeType() == 3) {
                segment.setParent((Parent)this);
                this.carried = segment;
            } else if (this.getNodeType() != 44 && this.getNodeType() != 80 && this.getNodeType() != 7) {
                Node2 ancestor = this.parentNode;
                // Walk up to the nearest ancestor of one of the stop types.
                for(type = ancestor.getNodeType(); type != 3 && type != 44 && type != 80 && type != 7 && type != 53; type = ancestor.getNodeType()) {
                    ancestor = ancestor.getParent();
                }

                // Only a type-3 ancestor takes the segment as carried; the other stop types leave
                // it unassigned.
                if (type == 3) {
                    segment.setParent((Parent)ancestor);
                    ((ContentNode)ancestor).carried = segment;
                } else if (type == 53 && segment.isBlank()) {
                    ;
                }
            }

            this.addChild(segment);
        }
    }

    public void clearChildren() {
        if (this.lastChild != null) {
            Node2.NodeIterator iterator = iterate(this.lastChild);
            while (iterator.hasNext()) {
                Node2 child = iterator.next();
                // Type-10 children are finished before their end hook runs.
                if (child.getNodeType() == 10) {
                    child.finish();
                }
                child.onEnd();
            }
        }

        this.lastChild = null;
    }

    @Override
    public void addChild(Node2 child) {
        this.resolvePending();
        // Without a document, run tracking and the tree builder are bypassed.
        if (this.parentNode.getDocument() == null) {
            super.addChild(child);
        } else {
            if (!this.isIgnored()) {
                if (CssUtils.isInstance(child, PendingSegment.class) || child.getNodeType() == 10) {
                    if (this.lastChild == null) {
                        this.lastChild = child;
                    }
                } else {
                    // Any other child closes the run: the range from lastChild to this child is
                    // processed, and then the run's children are ended.
                    swapChild(this, child);
                    this.clearChildren();
                }
            }

            super.addChild(child);
        }
    }

    @Override
    public void removeChild(Node2 child) {
        super.removeChild(child);
        if (child == this.lastChild) {
            // Moves the run start to the removed child's links[1], or to null when it has no
            // links.
            this.lastChild = child.links != null ? child.links[1] : null;
        }

    }

    @Override
    public void closeNode() {
        this.resolvePending();
        if (!this.isIgnored() || this.getNodeType() == 44) {
            // A null end gives the tree builder the whole run from lastChild onward.
            swapChild(this, null);
        }

    }

    @Override
    public Cursor createCursor() {
        return new NodeCursor(this);
    }
}

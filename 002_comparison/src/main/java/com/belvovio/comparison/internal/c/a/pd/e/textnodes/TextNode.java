/*
 * Collects text that is appended to a node in one pending TextSegment and places that text when a
 * child is added or the node finishes. A node of type 3 attaches the segment to itself. Other node
 * types walk up to the nearest ancestor of type 3. Inline children are tracked from the first one
 * added (currentChild), and when a block child arrives the layout engine places that run, after
 * which the run's nodes are ended.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textnodes;

import com.belvovio.comparison.internal.core.impl.pdf.engine.context.ParseContext;
import com.belvovio.comparison.internal.core.impl.pdf.engine.layout.IParagraph;

public abstract class TextNode extends TextBase {
    private TextSegment pendingSegment = null;

    public TextSegment getPendingSegment() {
        return pendingSegment;
    }

    // The first text segment or line break added since children were last placed.
    protected Node2 currentChild;
    // The last segment that was attached to a paragraph.
    public TextSegment lastSegment = null;

    protected TextNode(Node2 parent) {
        super(parent);
    }

    @Override
    public void appendText(char[] src, int index, int count, Style style,
                           ParseContext ceh) {
        // The segment is created on the first append, and later appends reuse it, so a run of text
        // keeps the first call's context and style.
        if (pendingSegment == null) {
            pendingSegment = new TextSegment(this);
            pendingSegment.setContext(ceh);
            if (!isHidden())
                pendingSegment.setStyle(style);
        }
        pendingSegment.appendText(src, index, count, null, null);
    }

    @Override
    public void endNode() {
        super.endNode();
        // Hidden nodes keep their children here unless their type is 44.
        if (!isHidden() || getNodeType() == 44)
            removeChildren();
    }

    protected static void attachChild(TextNode owner, Node2 element) {
        owner.getDocument().getLayoutEngine().place(owner, owner.currentChild, element);
    }

    private void flushPendingSegment() {
        if (pendingSegment != null) {
            TextSegment segment = pendingSegment;
            // The field is cleared before addChild re-enters flushPendingSegment, so a segment is
            // never flushed twice.
            pendingSegment = null;
            if (getNodeType() == 3) {
                segment.attachTo((IParagraph) this);
                lastSegment = segment;
            } else if (getNodeType() != 44 && getNodeType() != 80 && getNodeType() != 7) {
                // Walk up to the nearest ancestor that can take the text.
                Node2 prev = parent;
                int prevType = prev.getNodeType();
                // The walk stops at the first ancestor of type 3, 44, 80, 7 or 53, and only type 3
                // receives the segment.
                while (prevType != 3 && prevType != 44
                        && prevType != 80 && prevType != 7
                        && prevType != 53) {
                    prev = prev.getParent();
                    prevType = prev.getNodeType();
                }

                if (prevType == 3) {
                    segment.attachTo((IParagraph) prev);
                    ((TextNode) prev).lastSegment = segment;
                } else if (prevType == 53 && segment.isEmpty()) {
                }
            }
            addChild(segment);
        }
    }

    private void removeChildren() {
        if (currentChild != null) {
            // End every node from the current child onward.
            for (Node2.ChildEnumerator en = enumerateFrom(currentChild); en.moveNext(); ) {
                Node2 el = en.getCurrent();
                // Type-10 nodes are released before they are ended.
                if (el.getNodeType() == 10) {
                    el.release();
                }
                el.endNode();
            }
            currentChild = null;
        }
    }

    @Override
    public void addChild(Node2 child) {
        flushPendingSegment();
        if (!isHidden()) { // visible element
            if (child instanceof TextSegment || child.getNodeType() == 10) {
                // Only the first inline child is recorded, so the next placement starts from
                // there.
                if (currentChild == null)
                    currentChild = child;
            } else { // another element
                // A non-inline child closes the run, which is placed from currentChild up to the
                // child and then ended.
                attachChild(this, child);
                removeChildren();
            }
        }

        super.addChild(child);
    }

    @Override
    public void removeChild(Node2 child) {
        super.removeChild(child);
        // Removing the tracked child moves tracking to links[1], or to null when the node has no
        // links.
        if (child == currentChild)
            currentChild = child.links != null ? child.links[1] : null;
    }

    @Override
    public void finishNode() {
        flushPendingSegment();
        if (!isHidden() || getNodeType() == 44) {
            // Passing null places whatever inline run remains at the end of the node.
            TextNode.attachChild(this, null);
        }
    }

    @Override
    public Cursor createCursor() {
        return new Renderer(this);
    }
}

/*
 * Moves a character position through the text nodes among siblings, bounded by startNode and
 * endNode. range holds the current node and offset, and rangeView exposes the same range
 * read-only. Every move goes through walk, which skips non-text siblings and gives null when a
 * bound is reached without text. The cursor reads its node through currentNode, which validates,
 * prepares and refreshes that node on each call. An unset range means the cursor has not started,
 * so moveForward begins at the first text node and moveBackward at the last.
 */
package com.belvovio.comparison.internal.css;

final class TextCursor {
    private SiblingNode startNode;
    /**
     * endNode may be null; backward starts and isAtEndNode then use the document's last node as
     * the bound.
     */
    private SiblingNode endNode;
    private TextRange range = new TextRange();
    private TextRange rangeView;

    TextCursor(SiblingNode startNode, SiblingNode endNode) throws Exception {
        this.startNode = startNode;
        this.endNode = endNode;
        this.rangeView = TextRange.readOnly(this.range);
    }

    /**
     * Copies the bounds and the position; calling other.currentNode() runs its
     * validate/prepare/refresh steps on other's node.
     */
    TextCursor(TextCursor other) throws Exception {
        this(other.startNode, other.endNode);
        this.range.set(other.currentNode(), other.range.getOffset());
    }

    /**
     * At offset 0 this moves to the end of the previous text sibling, otherwise it decrements. For
     * example, offset 2 becomes 1, while offset 0 goes to the last character of the preceding text
     * node.
     */
    final boolean moveBackward() throws Exception {
        if (this.range.isUnset()) {
            return this.spanFromEnd();
        }
        if (this.atBackwardLimit()) {
            return false;
        }
        if (this.range.getOffset() == 0) {
            this.range.setToEnd(TextCursor.walk((SiblingNode) this.currentNode().getPreviousSibling(), this.startNode, false, true));
            // The result is discarded; the call only runs validate, prepare and refresh on the
            // node just moved to.
            this.currentNode();
        } else {
            this.range.set(this.range.getNode(), this.range.getOffset() - 1);
        }
        return true;
    }

    /**
     * Steps one character forward. In node "ab", offset 0 moves to 1, and offset 1 (the last
     * character) moves to offset 0 of the next text sibling before endNode.
     */
    public final boolean moveForward() throws Exception {
        if (this.range.isUnset()) {
            return this.spanAll();
        }
        if (this.atForwardLimit()) {
            return false;
        }
        if (this.range.isAtLastChar()) {
            SiblingNode node = TextCursor.walk((SiblingNode) this.currentNode().getNextSibling(), this.endNode, true, true);
            this.range.setToStart(node);
        } else {
            this.range.set(this.range.getNode(), this.range.getOffset() + 1);
        }
        return true;
    }

    /**
     * Starts at the first text node at or after startNode and returns true whatever walk found.
     */
    final boolean spanAll() throws Exception {
        this.range.setToStart(TextCursor.walk(this.startNode, this.endNode, true, true));
        return true;
    }

    /**
     * Searches backward from endNode, or from the document's last node when endNode is null, and
     * places the cursor at the end of the last text node found.
     */
    private boolean spanFromEnd() throws Exception {
        SiblingNode node;
        if (this.endNode == null && (CompositeNode) this.startNode.getParentNode() != null) {
            node = (SiblingNode) ((CompositeNode) this.startNode.getParentNode()).getLastChild();
        }
        SiblingNode from = this.endNode == null ? this.startNode.getDocument().getLastNode() : this.endNode;
        this.range.setToEnd(TextCursor.walk(from, this.startNode, false, true));
        return true;
    }

    final boolean spanTo(SiblingNode end) throws Exception {
        this.range.setToStart(TextCursor.walk(end, this.endNode, true, true));
        return true;
    }

    /**
     * Jumps to the start of the next text node. On endNode it resets the range and returns false;
     * when no text node remains it returns false and keeps the current position.
     */
    final boolean advanceEnd() throws Exception {
        if (this.range.isUnset()) {
            return false;
        }
        boolean moved = this.currentNode() != this.endNode;
        if (moved) {
            SiblingNode node = TextCursor.walk((SiblingNode) this.currentNode().getNextSibling(), this.endNode, true, true);
            if (node == null) {
                return false;
            }
            this.range.setToStart(node);
        } else {
            this.range.reset();
        }
        return moved;
    }

    /**
     * Mirrors advanceEnd: it moves to the end of the previous text node, and on startNode it
     * resets the range and returns false.
     */
    final boolean retreatStart() throws Exception {
        if (this.range.isUnset()) {
            return false;
        }
        boolean moved = this.currentNode() != this.startNode;
        if (moved) {
            SiblingNode node = TextCursor.walk((SiblingNode) this.currentNode().getPreviousSibling(), this.startNode, false, true);
            if (node == null) {
                return false;
            }
            this.range.setToEnd(node);
        } else {
            this.range.reset();
        }
        return moved;
    }

    final boolean spanEndFrom(SiblingNode node) throws Exception {
        this.range.setToEnd(TextCursor.walk(node, this.endNode, true, true));
        return true;
    }

    /**
     * For example, spanToCount(n, 3) starts on the first text node at or after n and steps forward
     * three characters, possibly into following text nodes. It stops early and returns false once
     * moveForward reaches the forward limit.
     */
    final boolean spanToCount(SiblingNode start, int extraSteps) throws Exception {
        boolean spanned = this.spanTo(start);
        int i = 0;
        while (spanned && i < extraSteps) {
            spanned = this.moveForward();
            ++i;
        }
        return spanned;
    }

    final boolean spanOf(TextRange other) throws Exception {
        // Uses other's offset as a step count from the start of the first text node at or after
        // other's node.
        return this.spanToCount(other.getNode(), other.getOffset());
    }

    /**
     * Throws when unset. Returns true only at the last character when there is no next sibling,
     * when the node is endNode, or when no text node lies before endNode.
     */
    final boolean atForwardLimit() throws Exception {
        this.checkSpan();
        if (!this.range.isAtLastChar()) {
            return false;
        }
        if ((SiblingNode) this.currentNode().getNextSibling() == null) {
            return true;
        }
        if (this.endNode == this.currentNode()) {
            return true;
        }
        SiblingNode siblingNode = TextCursor.walk((SiblingNode) this.currentNode().getNextSibling(), this.endNode, true, true);
        if (siblingNode == null) {
            return true;
        }
        return false;
    }

    /**
     * Throws when unset. Returns true only at offset 0 when there is no previous sibling, when the
     * node is startNode, or when no text node lies back to startNode.
     */
    final boolean atBackwardLimit() throws Exception {
        this.checkSpan();
        if (this.range.getOffset() != 0) {
            return false;
        }
        if ((SiblingNode) this.currentNode().getPreviousSibling() == null) {
            return true;
        }
        if (this.startNode == this.currentNode()) {
            return true;
        }
        SiblingNode siblingNode = TextCursor.walk((SiblingNode) this.currentNode().getPreviousSibling(), this.startNode, false, true);
        if (siblingNode == null) {
            return true;
        }
        return false;
    }

    private void checkSpan() {
        this.range.isUnset();
        if (this.range.isUnset()) {
            throw new IllegalStateException("Current span is not set.");
        }
    }

    final SiblingNode currentNode() throws Exception {
        this.range.getNode().validate();
        this.range.getNode().prepare();
        this.range.getNode().refresh();
        return this.range.getNode();
    }

    final int getIndex() {
        return this.range.getOffset();
    }

    final TextRange getRangeView() {
        return this.rangeView;
    }

    final char currentChar() throws Exception {
        this.checkSpan();
        return this.range.getChar();
    }

    final boolean isAtEnd() {
        return this.range.isAtEnd();
    }

    final boolean isLast() throws Exception {
        return this.range.isAtLastChar();
    }

    final boolean isAtEndNode() throws Exception {
        SiblingNode node = this.endNode == null ? this.startNode.getDocument().getLastNode() : this.endNode;
        return NodeComparer.areSame(node, this.currentNode());
    }

    final boolean isUnset() {
        return this.range.isUnset();
    }

    /**
     * These static helpers walk without refreshing update flags; the unbounded ones pass null, so
     * only running out of siblings stops them.
     */
    static SiblingNode walkForward(SiblingNode node) throws Exception {
        return TextCursor.walk(node, null, true, false);
    }

    static SiblingNode walkBackward(SiblingNode node) throws Exception {
        return TextCursor.walk(node, null, false, false);
    }

    static SiblingNode walkForwardUntil(SiblingNode node, SiblingNode stopNode) throws Exception {
        return TextCursor.walk(node, stopNode, true, false);
    }

    static SiblingNode walkBackwardUntil(SiblingNode node, SiblingNode stopNode) throws Exception {
        return TextCursor.walk(node, stopNode, false, false);
    }

    /**
     * The only static helper that also refreshes update flags while walking.
     */
    static SiblingNode walkForwardChecked(SiblingNode node, SiblingNode stopNode) throws Exception {
        return TextCursor.walk(node, stopNode, true, true);
    }

    final int getLength() throws Exception {
        return this.range.getLength();
    }

    // Steps through siblings until a text node is found; returns null once stopNode is passed without one.
    private static SiblingNode walk(SiblingNode node, SiblingNode stopNode, boolean forward, boolean refresh) throws Exception {
        // The text check comes before the stop check, so a stopNode that is text is returned
        // itself. With refresh set, any nonzero update flag on a visited node, text or not, is set
        // to 1.
        SiblingNode siblingNode = node;
        while (siblingNode != null) {
            if (refresh && siblingNode.getUpdateFlag() != 0) {
                siblingNode.setUpdateFlag(1);
            }
            if (siblingNode.isTextNode()) {
                return siblingNode;
            }
            if (siblingNode == stopNode) {
                return null;
            }
            siblingNode = forward ? (SiblingNode) siblingNode.getNextSibling() : (SiblingNode) siblingNode.getPreviousSibling();
        }
        return siblingNode;
    }
}

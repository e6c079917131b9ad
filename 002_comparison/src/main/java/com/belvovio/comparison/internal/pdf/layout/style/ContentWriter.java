/*
 * Tracks a writing cursor and an open row through a PositionedItem, and moves the left margins of
 * a shared PageStyle to indent nested lists. Composition and alignment of node lists go to a
 * Composer, which must be set with setComposer before composeNodes or setAlignment. Construction
 * and resetToStyle place the cursor at the style corner, clear the row and set the line, column
 * and block offsets to the corner's y. applyIndent snapshots the margins so that each later call
 * restores them first, and indents replace one another instead of stacking.
 */
package com.belvovio.comparison.internal.pdf.layout.style;

import com.belvovio.comparison.internal.shaded.core.pdf.engine.paragraph.Paragraph;
import com.belvovio.comparison.internal.pdf.utils.NodeUtils;
import com.belvovio.comparison.internal.pdf.footnotes.FootnoteMarkNode;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils;
import com.belvovio.comparison.internal.c.a.pd.e.layout.Composer;
import com.belvovio.comparison.internal.pdf.model.Font2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.Point2;

import java.util.List;
import java.util.Map;

public class ContentWriter {
    private PositionedItem contextPosition;
    private RowOptions rowOptions;
    public Paragraph paragraph;
    private PageStyle style;
    private Composer composer;
    private Snapshot snapshot;
    // Indent per nesting level, multiplied by the font size
    private float[] indentSteps = new float[]{0.0F, 2.5F, 4.75F, 6.75F, 8.25F, 9.5F, 10.5F, 11.5F, 12.5F, 13.5F, 14.5F, 15.5F, 16.5F};
    private float lineOffset;
    private float columnOffset;
    private float blockOffset;

    /**
     * Both arguments are checked before use, and contextPosition is assigned before resetPosition
     * because resetPosition reads the row and position through it.
     */
    public ContentWriter(PageStyle style, PositionedItem contextPosition) {
        FontUtils.checkNotNull(style, "style");
        FontUtils.checkNotNull(contextPosition, "contextPosition");
        this.style = style;
        this.contextPosition = contextPosition;
        this.resetPosition(style.getCornerX(), style.getCornerY());
        this.rowOptions = new RowOptions();
    }

    /**
     * Adds the node to the context position, then asks the public paragraph field, which must
     * already be assigned, for nodes reacting to the addition. Those nodes go into the current row
     * and, when a map is given, are recorded under the added node.
     */
    public final void addNodeWithReactions(Node2 node, Map<Node2, List<Node2>> reactions) {
        this.contextPosition.addNode(node);
        List swapElements = this.paragraph.react(node, ContextReactor.ReactionType.ReactOnNodeAdding);
        // An empty reaction list leaves both the row and the map untouched.
        if (swapElements.size() != 0) {
            NodeUtils.addAll(this.getRow().getNodes(), swapElements);
            if (reactions != null) {
                reactions.put(node, swapElements);
            }
        }
    }

    /**
     * Throws IllegalStateException when no composer has been set.
     */
    public final void composeNodes(List<Node2> nodes, boolean addCursor) {
        if (this.composer == null) {
            throw new IllegalStateException("Composer should be set first");
        } else {
            this.composer.composeNodes(nodes, addCursor);
        }
    }

    public final PageRow getRow() {
        return this.contextPosition.getAppearance();
    }

    public final Point2 getCursor() {
        return this.contextPosition.getPosition();
    }

    public final void setPosition(Point2 value) {
        this.contextPosition.setPosition(value);
    }

    public Point2 getOffset() {
        return this.contextPosition.getOffset();
    }

    public void setOffset(Point2 value) {
        this.contextPosition.setOffset(value);
    }

    /**
     * With expand true the y value overwrites the rotation unconditionally. The row is then
     * emptied and reopened, and all three offsets start at the same y.
     */
    private void resetPosition(float x, float y) {
        this.setLimitedPosition(y, true);
        this.setPosition(new Point2(x, y));
        this.getRow().clear();
        this.getRow().setOpen(true);
        this.setLineOffset(y);
        this.setColumnOffset(y);
        this.setBlockOffset(y);
    }

    /**
     * The && binds tighter than ||, so a row holding only a footnote mark counts as a row end
     * wherever the cursor is. Otherwise the row must be empty and the cursor exactly at
     * contentLeft.
     */
    public final boolean isRowEnd() {
        return this.getRow().isEmpty() && this.getCursor().x == this.style.getContentLeft() || this.hasOnlyFootnoteMark(this.getRow());
    }

    private boolean hasOnlyFootnoteMark(PageRow row) {
        List nodes = row.getNodes();
        return nodes.size() == 1 && nodes.get(0) instanceof FootnoteMarkNode;
    }

    /**
     * Restoring before saving makes the snapshot hold the margins as they were before any indent.
     * Example: level 2 at font size 10 gives indent 4.75 × 10 = 47.5, so the cursor moves to leftX
     * + 47.5 and contentLeft becomes lineHeight + 47.5. level must index indentSteps (0 to 12).
     */
    public final void applyIndent(int level) {
        this.restoreState();
        this.saveState();
        this.setCursorX(this.style.getFont(), false);
        float indent = this.indentSteps[level] * this.style.getFont().getSize();
        float addIndent = indent;
        // For description lists with position info the content offset uses the previous level's
        // step, so level must be at least 1. At level 2 and size 10, addIndent is 2.5 × 10 = 25
        // while the cursor still moves 47.5.
        if (this.paragraph.getPositionInfo() != null && this.paragraph.getPositionMode() == DocumentElement.ListType.DESCRIPTION) {
            addIndent = this.indentSteps[level - 1] * this.style.getFont().getSize();
        }

        this.style.setContentOffset(this.style.getLineHeight() + addIndent);
        this.getCursor().x += indent;
        // leftPadding is taken from the cursor after it has been shifted. leftX is written last so
        // it copies the contentLeft just stored, which leaves leftX and contentLeft equal after
        // every indent.
        this.style.setLeftPadding(this.getCursor().x - this.style.getLineHeight());
        this.style.setContentLeftRaw(this.style.getLineHeight() + indent);
        this.style.setLeftXRaw(this.style.getContentLeft());
    }

    private void saveState() {
        this.snapshot = new ContentWriter.Snapshot();
        this.snapshot.setLeftX(this.style.getLeftX());
        this.snapshot.setContentLeft(this.style.getContentLeft());
        this.snapshot.setLeftPadding(this.style.getLeftPadding());
    }

    /**
     * Does nothing before the first applyIndent. Only the three snapshot fields are restored; the
     * content offset is not.
     */
    final void restoreState() {
        if (this.snapshot != null) {
            this.style.setLeftPadding(this.snapshot.getLeftPadding());
            this.style.setContentLeftRaw(this.snapshot.getContentLeft());
            this.style.setLeftXRaw(this.snapshot.getLeftX());
        }
    }

    public final void resetToStyle() {
        this.resetPosition(this.style.getCornerX(), this.style.getCornerY());
    }

    public final void setCursorX(Font2 font, boolean content) {
        this.getCursor().x = content ? this.style.getContentLeft() : this.style.getLeftX();
    }

    /**
     * Snaps values within 0.002 of contentLeft or leftX onto them. Unless the cursor sits at
     * contentLeft, it then adds leftPadding and wraps to contentLeft when it passes cornerX +
     * tableWidth. Example: leftX 72, cursor 72.001, padding 10 gives 82.
     */
    public final void normalizeCursor() {
        Point2 cursor = this.getCursor();
        if (Math.abs(cursor.x - this.style.getContentLeft()) <= 0.002) {
            cursor.x = this.style.getContentLeft();
        }

        if (cursor.x != this.style.getContentLeft()) {
            if (Math.abs(cursor.x - this.style.getLeftX()) <= 0.002) {
                cursor.x = this.style.getLeftX();
            }

            cursor.x += this.style.getLeftPadding();
            if (cursor.x > this.style.getCornerX() + this.style.getTableWidth()) {
                this.setCursorX(this.style.getFont(), true);
            }
        }
    }

    public final void advanceCursor() {
        Point2 cursor = this.getCursor();
        // Because applyIndent makes leftX equal contentLeft, the 0.001 nudge makes the exact
        // comparisons in isAtContentLeft and isRowEnd fail from here on. The row is also closed.
        if (cursor.x == this.style.getContentLeft() || this.style.isAtPosition(cursor)) {
            float epsilon = 0.001F;
            cursor.x = this.style.getLeftX() + 0.001F;
            this.getRow().setOpen(false);
        }

    }

    /**
     * Moves the cursor to contentLeft and returns the position object from the context position.
     */
    public final Point2 beginCursor() {
        this.setCursorX(this.style.getFont(), true);
        return this.getCursor();
    }

    public final void setAlignment(Alignment.AlignmentKind value) {
        if (this.composer == null) {
            throw new IllegalStateException("Composer should be set first");
        } else {
            this.composer.setAlignment(value);
        }
    }

    public PositionedItem getContextPosition() {
        return this.contextPosition;
    }


    public final void setContextPosition(PositionedItem value) {
        this.contextPosition = value;
    }

    /**
     * Without expand the rotation only decreases. Example: with rotation 100, a depth of 80 sets
     * it to 80, while a depth of 120 leaves it at 100.
     */
    public final void setLimitedPosition(float depth, boolean expand) {
        if (expand) {
            this.contextPosition.setRotation(depth);
        } else if (depth < this.contextPosition.getRotation()) {
            this.contextPosition.setRotation(depth);
        }
    }

    public final void setRowVisible(boolean value) {
        this.rowOptions.setVisible(value);
    }

    public void setRowEnabled(boolean value) {
        this.rowOptions.setEnabled(value);
    }

    public void setRowSelected(boolean value) {
        this.rowOptions.setSelected(value);
    }

    public RowOptions getRowOptions() {
        return this.rowOptions;
    }

    public void resetRow() {
        this.rowOptions.reset();
    }

    public boolean isAtContentLeft() {
        return this.getCursor().x == this.style.getContentLeft();
    }

    public void setLineOffset(float value) {
        this.lineOffset = value;
    }

    public float getColumnOffset() {
        return this.columnOffset;
    }

    public void setColumnOffset(float value) {
        this.columnOffset = value;
    }

    public float getBlockOffset() {
        return this.blockOffset;
    }

    public void setBlockOffset(float value) {
        this.blockOffset = value;
    }

    Composer getComposer() {
        return this.composer;
    }

    void setComposer(Composer value) {
        this.composer = value;
    }

    /**
     * Holds the three style margins captured by saveState, so that restoreState can undo one
     * indent.
     */
    static class Snapshot {
        private float contentLeft;
        private float leftPadding;
        private float leftX;

        float getContentLeft() {
            return this.contentLeft;
        }

        void setContentLeft(float value) {
            this.contentLeft = value;
        }


        float getLeftPadding() {
            return this.leftPadding;
        }

        void setLeftPadding(float value) {
            this.leftPadding = value;
        }

        void setLeftX(float value) {
            this.leftX = value;
        }

        float getLeftX() {
            return this.leftX;
        }
    }
}

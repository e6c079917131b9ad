package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.common.Transform2;
import com.belvovio.comparison.internal.document.render.core.drawing.Size2;

/**
 * Represents a table row node in a decoration tree
 */
public final class Row extends HeaderOnlyRecordData<Cell> {
    /**
     * Initializes a new instance of the Row class
     */
    public Row() {
        super(12);
        setTransform(Transform2.createDefault());
    }

    /**
     * Transform definition
     */

    Transform2 getTransform() {
        return m_transform.copy();
    }

    void setTransform(Transform2 value) {
        m_transform = value.copy();
    }

    private Transform2 m_transform = new Transform2();

    /**
     * Calls this node accept corresponding visitor type-specific method
     *
     * @param visitor The visitor to accept
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitEnter(this);
        super.accept(visitor);
        visitor.visitLeave(this);
    }

    /**
     * Gets preferred width for self layouting (except margin)
     *
     * @return The sum of the cells' preferred widths and horizontal margins
     */
    @Override
    float getPreferredWidth() {
        float width = 0f;
        for (Cell cell : this) {
            Margin2 margin = cell.getMargin();
            // Margins are added per cell, so the row's width includes each cell's left and right
            // margins.
            width += cell.getPreferredWidth() + margin.getLeft() + margin.getRight();
        }

        return width;
    }

    /**
     * Measures the actual size of the content
     *
     * @param availableSize The available size; its width is set to each column's rendered width in turn
     * @return The desired Size2 that this element determines
     */
    @Override
    Size2 measureContent(Size2 availableSize) {
        // The caller's availableSize is modified by the loop. Afterwards its width holds the last
        // column's rendered width.
        Size2 size = measure(availableSize.copy());

        Table table = (Table) getRoot();
        int index = 0;
        for (LayoutNode contentElement : this) {
            // With no Table root, each cell is arranged 1 unit wide. Otherwise the table needs a
            // column for every cell index.
            availableSize.setWidth(table != null ? table.getColumns().get_Item(index).getRenderedWidth() : 1);
            // Each arrange call gets its own copy of the shared size.
            size = PageSizes.add(size, contentElement.arrange(applyMargin(availableSize.copy())));

            index++;
        }

        return size;
    }
}

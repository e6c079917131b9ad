package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.AlignmentSettings;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.core.common.Transform2;
import com.belvovio.comparison.internal.document.render.core.drawing.Size2;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

/**
 * Represents a table node in a decoration tree
 */
public final class Table extends HeaderOnlyRecordData<Row> implements BlockNode, CommentContainer {
    /**
     * Initializes a new instance of the Table class
     */
    public Table() {
        super(11);

        setBottomBorder(AlignmentSettings.createDefault());
        setTopBorder(AlignmentSettings.createFilled());
        setTransform(Transform2.createDefault());
        m_comments = new List<Comment>();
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
     * Gets or sets a value indicating whether the table has a fixed width
     */
    public boolean isFixedWidth() {
        return m_fixedWidth;
    }

    public void setFixedWidth(boolean value) {
        m_fixedWidth = value;
    }

    private boolean m_fixedWidth;

    /**
     * Gets a sequence of columns
     */
    public IGenericList<Column> getColumns() {
        return m_columns;
    }

    private final List<Column> m_columns = new List<Column>();

    /**
     * comment support
     */

    @Override
    public final List<Comment> getComments() {
        return m_comments;
    }

    private List<Comment> m_comments;

    /**
     * Top border
     */

    AlignmentSettings getTopBorder() {
        return m_topBorder;
    }

    void setTopBorder(AlignmentSettings value) {
        m_topBorder = value;
    }

    private AlignmentSettings m_topBorder;

    /**
     * Bottom border
     */

    AlignmentSettings getBottomBorder() {
        return m_bottomBorder;
    }

    void setBottomBorder(AlignmentSettings value) {
        m_bottomBorder = value;
    }

    private AlignmentSettings m_bottomBorder;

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
     * Gets the minimal extent for self layouting, computed from the comments
     */
    @Override
    float getMinHeight() {
        return ColumnLayout.measureWidth(getComments(), 10);
    }

    /**
     * Measures the actual size of the content
     *
     * @param availableSize The available size
     * @return The summed rendered width of the columns
     */
    @Override
    Size2 measure(Size2 availableSize) {
        // Zero-width columns must be resolved first; otherwise they would add only their minimum
        // rendered width. The height of the result stays at the Size2 default.
        resolveColumnWidths();
        Size2 size = new Size2();
        if (getColumns() != null) {
            for (Column columnDefinition : getColumns()) {
                size.setWidth(size.getWidth() + columnDefinition.getRenderedWidth());
            }
        }
        return size;
    }

    /**
     * Resolves column widths.
     */
    final void resolveColumnWidths() {
        // Columns with a nonzero width keep it. A column with width 0 takes the widest of its
        // cells, each arranged with unlimited space. Every row must have a cell at each column
        // index.
        for (int i = 0; i < getColumns().size(); i++) {
            float columnWidth = getColumns().get_Item(i).getWidth();

            // Float.MIN_VALUE is the smallest positive float, so only a width of exactly 0 or -0
            // counts as unset.
            if (Math.abs(columnWidth) > Float.MIN_VALUE)
                continue;

            for (Row row : this) {
                columnWidth = Math.max(columnWidth, ArrayUtil.cellAt(row, i).arrange(new Size2(Float.MAX_VALUE, Float.MAX_VALUE)).getWidth());
            }

            // The resolved width is stored back, so later calls skip this column and do not
            // measure it again.
            getColumns().get_Item(i).setWidth(columnWidth);
        }
    }
}

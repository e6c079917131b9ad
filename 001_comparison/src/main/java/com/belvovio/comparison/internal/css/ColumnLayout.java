/*
 * Places child boxes side by side. arrange sizes each child and reports its width and anchor to
 * the shared ColumnLayoutModel. layoutColumns then reads the model's column widths back,
 * translates each child's shape and sets this box's bounds. The offset field carries the running x
 * position from column to column. In equal-width mode children are instead aligned inside the
 * widest column, using the codes from alignmentOf.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.Shape2;

class ColumnLayout extends LayoutBox {
    /**
     * Running horizontal position. layoutColumns adds to it without resetting it first, and
     * offsetFor reads it as the current column's start.
     */
    private float offset;
    private int columnCount;
    private int fixedWidth = 0;
    private int[] widths;
    private ColumnLayoutModel layout;
    private boolean equalWidth;

    ColumnLayout(LayoutContext2 context, ColumnLayoutModel model, LayoutProperties properties) {
        super(context, properties);
        this.layout = model;
        // equalWidth stays false unless the properties report kind 20, the only case that is cast
        // to ColumnProperties.
        if (properties.getProperties().getKind() == 20) {
            equalWidth = ((ColumnProperties) properties.getProperties()).isEqualWidth();
        }
    }

    @Override
    void arrange() throws Exception {
        for (int i = 0; i < getChildren().size(); i++) {
            LayoutBox child = (LayoutBox) getChildren().get(i);
            child.computeSize();
            layout.setCellSize(child.getWidth(), child.getAnchor(), i);
            arrangeChild(child);
        }
    }

    @Override
    final void addChild(LayoutBox child) {
        // columnCount rises only after super.addChild returns, so a failed add leaves the count
        // unchanged.
        if (columnCount >= layout.getMaxColumns()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Cannot add column at this index");
        }
        super.addChild(child);
        columnCount++;
    }

    @Override
    protected final void layoutColumns() throws Exception {
        float maxWidth = 0;
        if (equalWidth) {
            for (int i = 0; i < getChildren().size(); i++) {
                maxWidth = Math.max(maxWidth, layout.getColumnWidth(i));
            }
        }
        for (int i = 0; i < getChildren().size(); i++) {
            LayoutBox child = (LayoutBox) getChildren().get(i);
            getShape().add((Shape2) child.getShape());
            float justifiedCellWidth = layout.getColumnWidth(i);
            float x = equalWidth ? alignOffset(i, maxWidth, justifiedCellWidth) : childOffset(i, child);
            float y = getHeight() - child.getHeight();
            if (child.getShape().getTransform() == null)
                child.getShape().setTransform(new Matrix3());
            child.getShape().getTransform().translate(x, y, 1);
            offset += justifiedCellWidth;
            // The gap goes only between columns: widths 40 and 60 with gap 10 leave offset at 110.
            if (i < getChildren().size() - 1) {
                offset += layout.getGap();
            }
        }

        // Equal-width mode reports maxWidth as the width because its x positions never include
        // offset.
        setBounds(new ByteSource(getRenderNode().getX(), getRenderNode().getY(), equalWidth ? maxWidth : offset, getRenderNode().getHeight()));
        finishLayout();
    }

    private float alignOffset(int i, float maxWidth, float cellWidth) {
        int alignment = alignmentOf(i);
        switch (alignment) {
            case 2:
                return 0.0F;
            case 3:
                // With maxWidth 100 and cellWidth 60, code 2 gives 0, code 3 gives 40 and any
                // other code gives 20.
                return maxWidth - cellWidth;
            default:
                return (maxWidth - cellWidth) / 2.0F;
        }
    }

    float childOffset(int i, LayoutBox child) {
        float cellWidth = layout.getColumnWidth(i);
        int alignment = alignmentOf(i);
        return offsetFor(alignment, child, cellWidth, i);
    }

    private float offsetFor(int alignment, LayoutBox child, float cellWidth, int i) {
        switch (alignment) {
            // With offset 30, cellWidth 50 and child width 20, code 1 gives 45, code 2 gives 30
            // and code 3 gives 60.
            case 1:
                return offset + (cellWidth / 2.0F) - (child.getWidth() / 2.0F);
            case 2:
                return offset;
            case 3:
                return offset + cellWidth - child.getWidth();
            default: {
                // Other codes line the child's anchor up with the model's column start, using half
                // the render node width when the anchor is NaN: offset 30, start 20 and width 40
                // give 30.
                float columnStart = layout.getColumnStart(i);
                float anchor = Float.isNaN(child.getAnchor()) ? child.getRenderNode().getWidth() / 2.0F : child.getAnchor();
                return offset + columnStart - anchor;
            }
        }
    }

    int alignmentOf(int i) {
        // Priority order: a per-index entry in widths, then a non-zero fixedWidth for every
        // column, then the model's widths array, else 0.
        if (widths != null && widths.length > i) {
            return widths[i];
        }
        if (fixedWidth != 0) {
            return fixedWidth;
        }
        if (layout.getWidths().length > i) {
            return layout.getWidths()[i];
        }
        return 0;
    }

    @Override
    final boolean isRowLayout() {
        return false;
    }

    final ColumnLayoutModel getLayout() {
        return layout;
    }

    final int getFixedWidth() {
        return fixedWidth;
    }

    final void setFixedWidth(int value) {
        fixedWidth = value;
    }
}

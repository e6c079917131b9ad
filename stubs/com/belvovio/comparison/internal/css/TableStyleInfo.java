// Stand-in for the engine's table row node (type 6; also named kU and ShowSetting).
package com.belvovio.comparison.internal.css;

public class TableStyleInfo extends com.belvovio.comparison.internal.core.api.words.ShowSetting {
    public TableStyleInfo(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 6;
    }

    @Override
    protected void copyFields(DocNode source) {
        RowFormat s = ((TableStyleInfo) source).format;
        format.setHeight(s.getHeight());
        format.setRepeatable(s.isRepeatable());
        format.getBorder().setColor(s.getBorder().getColor());
        format.getBorder().setLineWidth(s.getBorder().getLineWidth());
    }

    /** The cells of the row. */
    public iN<X> getCells() {
        return childrenOfType(7);
    }

    public iN<X> vWG() {
        return getCells();
    }

    public iN<X> getRows() {
        return getCells();
    }

    public X getFirstCell() {
        return firstOfType(7);
    }

    public X vWE() {
        return getFirstCell();
    }

    /** The first row of the table holding this row. */
    public kU getFirstRow() {
        return parent instanceof FieldNode ? ((FieldNode) parent).getFirstRow() : null;
    }

    /** The table holding this row. */
    public FieldNode getCellFormat() {
        return parent instanceof FieldNode ? (FieldNode) parent : null;
    }
}

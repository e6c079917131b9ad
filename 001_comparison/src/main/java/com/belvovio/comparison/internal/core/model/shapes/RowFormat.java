/*
 * Per-row formatting holder tied to its row and, through the row, to the table. Its unique id is
 * the sum of its own id and the table format's id, kept to 32 bits, so 1 plus 0xFFFFFFFF wraps to
 * 0.
 */
package com.belvovio.comparison.internal.core.model.shapes;

final public class RowFormat extends ParentHolder<Row> implements IIdentified,
        IFormatHolder {
    private ChartElement2 element;
    private final long id;

    final Row getRow() {
        return parent;
    }

    final Table getTable() {
        return parent.getTableModel();
    }

    @Override
    public final long getUniqueId() {
        return (id & 0xFFFFFFFFL) +
                (getTable().getTableFormat().getUniqueId() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    /**
     * Created on first use; the factory returns the element through a one-slot array.
     */
    @Override
    public final ChartElement2 getElement() {
        if (element == null) {
            ChartElement2[] elements = {this.element};
            ElementFactory.createElement(ChartElement2.class, parent, elements);
            this.element = elements[0];
        }
        return element;
    }

    RowFormat(Row parent) {
        super(parent);
        this.id = 1L;
    }
}

/*
 * Subclasses supply three writers, and writeRow runs them in a fixed order, giving each its own
 * data.copy() of one slice.
 */
package com.belvovio.comparison.internal.layout5;

abstract class AbstractCellWriter {

    protected abstract RowIndexWriter getIndexWriter();
    protected abstract ListReader getHeaderWriter();
    protected abstract RowDataWriter getDataWriter();

    protected final void writeRow(CalendarRule rule, ByteSlice data) {
        getHeaderWriter().read(rule, data.copy(), rule.getCalcSettings());
        // The index returned here is passed to the data writer, so this step must run before it.
        int idx = getIndexWriter().write(rule, data.copy());
        getDataWriter().write(rule, data.copy(), idx);
    }

}

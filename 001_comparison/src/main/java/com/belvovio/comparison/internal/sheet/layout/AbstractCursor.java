/*
 * Base for cursors that wrap an inner cursor and keep their own row and column position. Such
 * cursors always report that they span more than one row, more than one column and more than one
 * cell.
 */
package com.belvovio.comparison.internal.sheet.layout;

abstract class AbstractCursor extends DelegatingLayoutNode
{
    protected int rowIndex;
    protected int columnIndex;
    
    public AbstractCursor(final int n, final int n2, final Cursor cursor, final ArrayItem arrayItem) {
        super(n, n2, cursor, arrayItem);
    }
    
    protected AbstractCursor(final int n, final Cursor cursor, final ArrayItem arrayItem) {
        super(n, cursor, arrayItem);
    }
    
    /**
     * Restarts the inner cursor and parks this one on row 0 at column -1, one step before the
     * first column. It also sets flag bits 0x80 and 0x100.
     */
    @Override
    public void reset() {
        this.inner.reset();
        this.rowIndex = 0;
        this.columnIndex = -1;
        this.flags |= 0x180;
    }
    
    @Override
    public int getRow() {
        return this.rowIndex;
    }
    
    @Override
    public int getColumn() {
        return this.columnIndex;
    }
    
    @Override
    public boolean isSingleRow() {
        return false;
    }
    
    @Override
    public boolean isSingleColumn() {
        return false;
    }
    
    @Override
    public boolean isSingleCell() {
        return false;
    }
}

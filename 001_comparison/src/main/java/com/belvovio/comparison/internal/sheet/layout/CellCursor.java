/*
 * Walks a grid of rowCount by columnCount positions. Where the inner cursor has a cell it yields
 * the inner cursor's item, and everywhere else it yields the resolver item. Flag bit 0x80 means
 * the current position belongs to the inner cursor; bit 0x100 means the inner cursor already holds
 * a later cell at innerRow and innerColumn. moveTo places both cursors and sets these bits, and
 * moveNext then steps either the inner cursor or a plain column counter according to bit 0x80.
 */
package com.belvovio.comparison.internal.sheet.layout;

class CellCursor extends BaseCellCursor
{
    public CellCursor(final int n, final int n2, final Cursor cursor, final ArrayItem arrayItem, final int n3, final int n4) {
        super(n, n2, cursor, arrayItem, n3, n4);
    }
    
    protected CellCursor(final int n, final Cursor cursor, final ArrayItem arrayItem, final int n2, final int n3) {
        super(n, cursor, arrayItem, n2, n3);
    }
    
    @Override
    public Cursor copy() {
        return new CellCursor(this.flags, this.inner.copy(), this.resolver, this.rowCount, this.columnCount);
    }
    
    @Override
    public Cursor withContext(final Context context) {
        return new CellCursor(this.flags, this.inner.withContext(context), this.resolver, this.rowCount, this.columnCount);
    }
    
    @Override
    public Cursor withInner(final Cursor cursor) {
        return new CellCursor(this.flags, cursor, this.resolver, this.rowCount, this.columnCount);
    }
    
    /**
     * Always returns true, even past rowLimit; only the flags and the stored position change.
     * Below rowLimit and left of columnStart, the inner cursor decides the position. Otherwise the
     * requested cell is taken as is, and the inner cursor is looked up from column 0 of the next
     * row.
     */
    @Override
    public boolean moveTo(int rowIndex, final int columnIndex) {
        if (rowIndex < this.rowLimit) {
            if (columnIndex < this.columnStart) {
                if (this.inner.moveTo(rowIndex, columnIndex)) {
                    this.innerRow = this.inner.getRow();
                    this.innerColumn = this.inner.getColumn();
                    if (this.innerRow == rowIndex) {
                        this.flags |= 0x180;
                        this.rowIndex = this.innerRow;
                        this.columnIndex = this.innerColumn;
                    }
                    else {
                        // The inner cursor landed on a later row, so its cell is kept pending
                        // (0x100) and the requested row is served from columnStart with the
                        // resolver item.
                        this.flags |= 0x100;
                        this.flags &= 0xFFFFFF7F;
                        this.rowIndex = rowIndex;
                        this.columnIndex = this.columnStart;
                    }
                }
                else {
                    // 0xFFFFFE7F clears both bits, so no inner cell is current or pending.
                    this.flags &= 0xFFFFFE7F;
                    this.rowIndex = rowIndex;
                    this.columnIndex = this.columnStart;
                }
            }
            else {
                this.rowIndex = rowIndex;
                this.columnIndex = columnIndex;
                if (++rowIndex < this.rowLimit && this.inner.moveTo(rowIndex, 0)) {
                    this.flags |= 0x100;
                    this.flags &= 0xFFFFFF7F;
                    this.innerRow = this.inner.getRow();
                    this.innerColumn = this.inner.getColumn();
                }
                else {
                    this.flags &= 0xFFFFFE7F;
                }
            }
        }
        else {
            this.rowIndex = rowIndex;
            this.columnIndex = columnIndex;
            this.flags &= 0xFFFFFE7F;
        }
        return true;
    }
    
    @Override
    public boolean moveNext() {
        // While on the inner cursor, it follows that cursor as long as it stays on this row. Once
        // the inner cursor moves to another row or ends, it falls back to the counter from
        // columnStart.
        if ((this.flags & 0x80) != 0) {
            if (this.inner.moveNext()) {
                this.innerRow = this.inner.getRow();
                this.innerColumn = this.inner.getColumn();
                if (this.innerRow == this.rowIndex) {
                    this.columnIndex = this.inner.getColumn();
                }
                else {
                    this.flags &= 0xFFFFFF7F;
                    this.columnIndex = this.columnStart;
                }
            }
            else {
                this.flags &= 0xFFFFFE7F;
                this.columnIndex = this.columnStart;
            }
        }
        else if (++this.columnIndex >= this.columnCount) {
            // This is the counter stepping past the last column. For example, with columnCount 5
            // at column 4 the column becomes 5, so the row advances. It restarts at innerColumn if
            // the pending inner cell is on that row, and at columnStart otherwise. Past the last
            // row, moveNext returns false.
            if (++this.rowIndex >= this.rowCount) {
                return false;
            }
            if ((this.flags & 0x100) != 0x0 && this.rowIndex == this.innerRow) {
                this.columnIndex = this.innerColumn;
                this.flags |= 0x80;
            }
            else {
                this.columnIndex = this.columnStart;
            }
        }
        return true;
    }
    
    @Override
    public ArrayItem getCurrent() {
        return ((this.flags & 0x80) != 0x0) ? this.inner.getCurrent() : this.resolver;
    }
    
    @Override
    public ArrayItem getStartItem() {
        return this.inner.getStartItem();
    }
    
    @Override
    public ArrayItem getEndItem() {
        return this.inner.getEndItem();
    }
    
    @Override
    public boolean isValid() {
        return this.inner.isValid();
    }
    
    @Override
    public int getFirstRow() {
        return 0;
    }
    
    @Override
    public int getLastRow() {
        return this.rowCount - 1;
    }
    
    /**
     * A negative answer from the inner cursor is replaced by columnStart, and getStartColumn does
     * the same.
     */
    @Override
    public int getFirstColumn() {
        final int firstColumn = this.inner.getFirstColumn();
        if (firstColumn < 0) {
            return this.columnStart;
        }
        return firstColumn;
    }
    
    @Override
    public int getLastColumn() {
        return this.columnCount - 1;
    }
    
    @Override
    public int getStartColumn() {
        final int startColumn = this.inner.getStartColumn();
        if (startColumn < 0) {
            return this.columnStart;
        }
        return startColumn;
    }
    
    @Override
    public int getLastIndex() {
        // Counts every grid position, so 3 rows by 5 columns gives 14.
        return this.rowCount * this.columnCount - 1;
    }
}

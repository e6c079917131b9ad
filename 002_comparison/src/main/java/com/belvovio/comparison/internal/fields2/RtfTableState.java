package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ObjectStack;

/**
 * Tracks the current table nesting state during RTF parsing.
 * Manages the stack of table levels and pending row counts.
 */
class RtfTableState {

    /**
     * The bottom entry is ROOT_LEVEL with level 0. Depth is read from the top entry's level
     * number, not from the stack size.
     */
    private ObjectStack levelStack = new ObjectStack();
    private RtfTableLevel currentLevel;
    private RtfTableLevel savedLevel;
    private int pendingRows;

    RtfTableState() {
        this.reset();
    }

    /**
     * Resets the state to the initial root level.
     */
    final void reset() {
        // The level-1 object is not pushed here. pushLevel pushes it as is when the depth is 0.
        this.pendingRows = 0;
        this.currentLevel = new RtfTableLevel(1);
        this.levelStack.push(RtfTableLevel.ROOT_LEVEL);
    }

    /** Pushes a new nesting level onto the table stack. */
    final void pushLevel() {
        this.getDepth();
        // At depth 0 the existing level 1 is reused. Deeper pushes create a new level: current
        // level 1 pushes level 2.
        if (this.getDepth() > 0) {
            this.currentLevel = new RtfTableLevel(this.currentLevel.getLevel() + 1);
        }
        this.levelStack.push(this.currentLevel);
    }

    /** Restores the previously saved level from the save slot. */
    final void restoreLevel() {
        // Re-pushes the level that was popped most recently. pendingRows is set to the depth
        // either way.
        if (this.savedLevel != null) {
            this.currentLevel = this.savedLevel;
            this.levelStack.push(this.currentLevel);
        }

        this.pendingRows = this.getDepth();
    }

    /** Pops the current nesting level from the table stack. */
    final void popLevel() {
        // The popped level is kept for restoreLevel. After popping back to the root, a fresh level
        // 1 replaces ROOT_LEVEL as the current level.
        this.savedLevel = (RtfTableLevel)this.levelStack.peek();
        this.levelStack.pop();
        this.currentLevel = (RtfTableLevel)this.levelStack.peek();

        if (this.getDepth() == 0) {
            this.currentLevel = new RtfTableLevel(1);
        }
        this.pendingRows = this.getDepth();
    }

    /**
     * Starts a new row at the current nesting level.
     *
     * @param limit the cell limit for this row
     */
    final void resetRow(int limit) {
        this.currentLevel.reset();
        this.startRow(limit);
    }

    /** Marks that a new row is expected at the current level. */
    final void startRow(int limit) {
        this.pendingRows = 1;
        this.currentLevel.setCellLimit(limit);
    }

    /**
     * Decrements a single pending row when the current cell limit exceeds the given index.
     */
    final void consumeRow(int cellIndex) {
        // Only a single pending row is consumed. Example: pending 1 with limit 4 drops to 0 for
        // index 3, but stays at 1 for index 4.
        if ((this.pendingRows > 0) &&
            !this.hasMultiplePending() &&
            (this.currentLevel.getCellLimit() > cellIndex)) {
            this.pendingRows--;
        }
    }

    /** Clears the pending row count. */
    final void clearPending() {
        this.pendingRows = 0;
    }

    /**
     * Sets the number of pending rows; non-positive counts are ignored.
     *
     * @param count the pending row count
     */
    final void setPending(int count) {
        if (count > 0) {
            this.pendingRows = count;
        }
    }

    /**
     * Whether rows are pending.
     */
    final boolean hasPending() {
        return this.pendingRows > 0;
    }

    /**
     * Whether multiple rows are pending.
     */
    final boolean hasMultiplePending() {
        return this.pendingRows > 1;
    }

    /**
     * Whether the nesting depth exceeds the number of pending rows.
     */
    final boolean isAheadOfRows() {
        return this.getDepth() > this.pendingRows;
    }

    /**
     * Whether the nesting depth is less than the number of pending rows.
     */
    final boolean isBehindRows() {
        return this.getDepth() < this.pendingRows;
    }

    /**
     * Current table properties.
     */
    final TableProperties getProperties() {
        return this.currentLevel.getProperties();
    }

    /**
     * Returns a deep copy of the current table properties.
     */
    final TableProperties cloneProperties() throws Exception {
        // Callers get a copy, so their changes never reach the level's properties.
        return (TableProperties)this.currentLevel.getProperties().deepCopy();
    }

    /**
     * Current row style identifier.
     */
    final int getRowStyle() {
        return this.currentLevel.getRowStyle();
    }

    /** Sets the style identifier for the current row. */
    final void setRowStyle(int style) {
        this.currentLevel.setRowStyle(style);
    }

    /** Whether the current row is flagged as the last row of the table. */
    final boolean isLastRow() {
        return this.currentLevel.isLastRow();
    }

    /** Flags the current row as the last row of the table. */
    final void setLastRow(boolean flag) {
        this.currentLevel.setLastRow(flag);
    }

    /**
     * Cell limit for the current row.
     */
    final int getCellLimit() {
        return this.currentLevel.getCellLimit();
    }

    /**
     * Whether the current row is a header row.
     */
    final boolean isHeaderRow() {
        return this.currentLevel.isHeaderRow();
    }

    /**
     * Flags the current row as a header row.
     */
    final void setHeaderRow(boolean headerRow) {
        this.currentLevel.setHeaderRow(headerRow);
    }

    /**
     * Current nesting depth.
     */
    final int getDepth() {
        // The root entry gives 0.
        return ((RtfTableLevel)this.levelStack.peek()).getLevel();
    }
}

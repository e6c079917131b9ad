package com.belvovio.comparison.internal.fields2;

/**
 * Represents a single nesting level in a table hierarchy. Each level tracks row-level properties and the level depth.
 */
final class RtfTableLevel {

    /**
     * Shared by every RtfTableState. It is built by the private constructor, so its properties
     * stay null and only its level (0) is meaningful.
     */
    static RtfTableLevel ROOT_LEVEL = new RtfTableLevel();
    private int level;
    private TableProperties properties;
    private int rowStyle;
    private boolean lastRow;
    private int cellLimit;
    private boolean headerRow;

    /**
     * Creates a table level at the given depth.
     */
    RtfTableLevel(int nestingLevel) {
        // headerRow is set only here. reset keeps headerRow and cellLimit across rows.
        this.level = nestingLevel;
        this.headerRow = false;
        this.reset();
    }

    /** Resets row-level state for a new row at this level. */
    final void reset() {
        // A new object each row. References taken earlier from getProperties keep the previous
        // row's values.
        this.properties = new TableProperties();
        this.rowStyle = 0;
        this.lastRow = false;
    }

    private RtfTableLevel() {
        this.level = 0;
    }

    /**
     * Current table properties at this level.
     */
    final TableProperties getProperties() {
        return this.properties;
    }

    /**
     * Current row style identifier.
     */
    final int getRowStyle() {
        return this.rowStyle;
    }

    /**
     * Sets the style identifier for the current row.
     */
    final void setRowStyle(final int value) {
        this.rowStyle = value;
    }

    /**
     * Whether the current row is the last row of the table.
     */
    final boolean isLastRow() {
        return this.lastRow;
    }

    /**
     * Sets whether the current row is the last row.
     */
    final void setLastRow(final boolean value) {
        this.lastRow = value;
    }

    /**
     * Whether the current row is a header row.
     */
    final boolean isHeaderRow() {
        return this.headerRow;
    }

    /**
     * Sets whether the current row is a header row.
     */
    final void setHeaderRow(final boolean value) {
        this.headerRow = value;
    }

    /**
     * Depth of this table level in the nesting hierarchy.
     */
    final int getLevel() {
        return this.level;
    }

    /**
     * Cell limit of the current row.
     */
    final int getCellLimit() {
        return this.cellLimit;
    }

    /**
     * Sets the cell limit of the current row.
     */
    final void setCellLimit(final int value) {
        this.cellLimit = value;
    }
}

/*
 * An abstract holder of integer layout settings, a sheet map and document options, read by
 * subclasses through protected getters. Subclasses can set only the sheet map and the format. The
 * integer fields change only in the constructor and in initDefaults.
 */
package com.belvovio.comparison.internal.layout5;

abstract class SettingsBase2 {

    private int rowCount;
    private int columnCount;
    private int lastRow;
    private VersionedMap sheetRef;
    private int depth;
    private int count;
    private int index;
    private DocumentOptions format;
    private int flags;

    protected final int getRowCount() {
        return rowCount;
    }

    private void setRowCount(int value) {
        rowCount = value;
    }

    protected final int getColumnCount() {
        return columnCount;
    }

    private void setColumnCount(int value) {
        columnCount = value;
    }

    protected final int getLastRow() {
        return lastRow;
    }

    private void setLastRow(int value) {
        lastRow = value;
    }

    protected final VersionedMap getSheetRef() {
        return sheetRef;
    }

    protected final void setSheetRef(com.belvovio.comparison.internal.layout5.VersionedMap value) {
        sheetRef = value;
    }

    protected final int getDepth() {
        return depth;
    }

    private void setDepth(int value) {
        depth = value;
    }

    protected final int getCount() {
        return count;
    }

    private void setCount(int value) {
        count = value;
    }

    protected final int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    protected final DocumentOptions getFormat() {
        return format;
    }

    protected final void setFormat(DocumentOptions value) {
        format = value;
    }

    protected final int getFlags() {
        return flags;
    }

    private void setFlags(int value) {
        flags = value;
    }

    protected SettingsBase2() {
        // lastRow starts at the smallest int, while the other integers stay zero until
        // initDefaults runs.
        setLastRow(Integer.MIN_VALUE);
    }

    /**
     * Overridable; replaces all seven integers with fixed values and leaves sheetRef and format
     * unchanged.
     */
    protected void initDefaults() {
        setFlags(574619656);
        setIndex(574619678);
        setDepth(574619671);
        setRowCount(574619669);
        setCount(574619660);
        setColumnCount(574619686);
        setLastRow(574619661);
    }

}

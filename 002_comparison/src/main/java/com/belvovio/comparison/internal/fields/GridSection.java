/*
 * Describes one grid section: its uid, index, position, name, display flags and the columns it
 * owns. The constructor creates a column list bound to this section, so columns added through
 * getColumns are linked back to it. Equality and hashing rest on uid alone. The package-private
 * setters for uid, index, position and owner are left to package code, such as
 * GridSectionCollection, which sets position and owner.
 */
package com.belvovio.comparison.internal.fields;

public class GridSection {
    private int uid;
    private int index;
    private int position;
    private String name;
    private int rowHeight;
    private int dateFormat;
    private boolean showAddNewColumn;
    private boolean adjustHeaderRowHeight;
    private boolean showInMenu;
    /**
     * The only flag that starts true; the other flags start false.
     */
    private boolean lockFirstColumn = true;
    private ProjectModel owner;
    private GridColumnList columns;

    public GridSection() {
        // The list is given this section so that it can set each added column's section link.
        this.columns = new GridColumnList(this);
    }

    public void setName(final String value) {
        this.name = value;
    }

    public void setShowInMenu(final boolean value) {
        this.showInMenu = value;
    }

    public GridColumnList getColumns() {
        return this.columns;
    }

    void setIndex(final int value) {
        this.index = value;
    }

    public int getUid() {
        return this.uid;
    }

    void setUid(final int value) {
        this.uid = value;
    }

    void setOwner(final ProjectModel value) {
        this.owner = value;
    }

    void setPosition(final int value) {
        this.position = value;
    }

    public void setRowHeight(final int value) {
        this.rowHeight = value;
    }

    public void setDateFormat(final int value) {
        this.dateFormat = value;
    }

    public void setAdjustHeaderRowHeight(final boolean value) {
        this.adjustHeaderRowHeight = value;
    }

    public void setShowAddNewColumn(final boolean value) {
        this.showAddNewColumn = value;
    }

    public void setLockFirstColumn(final boolean value) {
        this.lockFirstColumn = value;
    }

    @Override
    public boolean equals(final Object obj) {
        // Anything that is not a GridSection yields null and compares unequal. Two sections with
        // the same uid are equal even when their names or columns differ.
        final GridSection s = com.belvovio.comparison.internal.fields.runtime.ops.CastHelper.tryCast(obj, GridSection.class);
        return s != null && com.belvovio.comparison.internal.fields.runtime.system.IntegerHelper.areEqual(s.getUid(), this.getUid());
    }

    @Override
    public int hashCode() {
        final int hash = 17;
        // Mixes uid only, matching equals. For example, uid 2 gives 17*31+2 = 529.
        return hash * 31 + this.uid;
    }
}

package com.belvovio.comparison.internal.fields2;

/**
 * specifies columns formatting of a section.
 */
public class Columns {
    private PageLayout section;

    Columns(PageLayout section) {
        this.section = section;
    }

    /**
     * Specifies number of columns in the section.
     */
    public int getCount() {
        return this.getColumnsCount();
    }

    /**
     * Returns a ColumnFormat in the collection by its index.
     */
    public ColumnFormat getColumn(int index) {
        return this.getColumnsAttr().get(index);
    }

    /**
     * Falls back to the inherited value only when this section sets none directly.
     */
    private Object getSectionAttr(int key) {
        Object localValue;

        if ((localValue = this.section.getSectionProperties().getDirectSectionAttr(key)) != null)
            return localValue;
        else
            // no value in this section; use the inherited one
            return this.section.getSectionProperties().fetchInheritedSectionAttr(key);
    }

    private int getColumnsCount() {
        return (int) this.getSectionAttr(2350);
    }

    /**
     * Only a list set directly on this section is used. Without one, a new list sized to the
     * column count is created and stored on the section, so even a read through getColumn changes
     * the section.
     */
    private ColumnList getColumnsAttr() {
        ColumnList value;

        value = (ColumnList) this.section.getSectionProperties().getDirectSectionAttr(2380);

        if (value == null) {
            value = new ColumnList();
            value.setCount(this.getColumnsCount());
            this.section.getSectionProperties().setSectionAttr(2380, value);
        }

        return value;
    }
}

/*
 * Holds the display settings of one grid column: the field it shows, its title, width, wrapping
 * flags, alignment codes and the section it belongs to. The section link is set only inside the
 * package, by GridColumnList, when a column is added, inserted or replaced.
 */
package com.belvovio.comparison.internal.fields;

public class GridColumn {
    private int field;
    private String title;

    /**
     * Columns start with a width of 6 until setWidth is called.
     */
    private int width = 6;
    private boolean wrapHeader;
    private boolean wrapText;
    private int alignTitle;

    private int alignData;
    private GridSection section;

    public void setAlignData(final int value) {
        this.alignData = value;
    }

    public void setAlignTitle(final int value) {
        this.alignTitle = value;
    }

    public int getField() {
        return this.field;
    }

    public void setField(final int value) {
        this.field = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String value) {
        this.title = value;
    }

    public void setWidth(final int value) {
        this.width = value;
    }

    public void setWrapHeader(final boolean value) {
        this.wrapHeader = value;
    }

    public void setWrapText(final boolean value) {
        this.wrapText = value;
    }

    /**
     * Package-private so that only the owning column list decides which section a column points
     * to.
     */
    void setSection(final GridSection value) {
        this.section = value;
    }
}

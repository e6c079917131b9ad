package com.belvovio.comparison.internal.css;

/**
 * Represents the object that contains the properties of a column.
 */
public class ColumnFormat {
    /**
     * Fields start at Java defaults: index 0, width 0, not locked, not visible, outline level 0.
     */
    private int index;
    private double width;
    private boolean locked;
    private boolean visible;
    private int outlineLevel;

    /**
     * Gets the column index for this column format.
     * @return The column index for this column format.
     */
    public int getIndex() {
        return index;
    }
    public void setIndex(int value){
        index = value;
    }
    /**
     * Gets the column width for this column format.
     * @return The column width for this column format.
     */
    public double getWidth() {
        return width;
    }
    public void setWidth(double value){
        width = value;
    }
    /**
     *  Gets or sets a value indicating whether this column format is locked.
     */
    public boolean isLocked() {
        return locked;
    }
    public void setLocked(boolean value){
        locked = value;
    }
    /**
     * Gets or sets a value indicating whether this column format is visible.
     */
    public boolean isVisible() {
        return visible;
    }
    /**
     * This is the setter for visible; it shares the getter's name and differs only by its boolean
     * parameter.
     */
    public void isVisible(boolean value){
        visible = value;
    }
    /**
     * Gets or sets the outline level of this column format.
     */
    public int getOutlineLevel() {
        return outlineLevel;
    }
    public void setOutlineLevel(int value){
        outlineLevel = value;
    }
    /**
     * Gets the formatting attributes for this column.
     */
    private FormatSettings format;

    public FormatSettings getFormat() {
        return format;
    }

    /**
     * Initializes a new ColumnFormat instance.
     */
    public ColumnFormat() {
        // format is created here and has no setter, so getFormat never returns null.
        format = new FormatSettings();
    }
}

package com.belvovio.comparison.internal.vendor.engines.cd.fileformats.cad.cadobjects.tablestyle;

/**
 * Plain holder for one border's values, with no parsing and no unset mark. Every int and the
 * double start at 0, the color at 0 and the handle at null, so 0 cannot be told apart from a value
 * never set. Unlike the colors in CadTableStyleCell, color here is a plain short.
 */
public class TableStyleCellBorder {
    /**
     * The edge flag value.
     */
    private int edgeFlag;
    /**
     * The overrides value.
     */
    private int overrides;
    /**
     * The type value.
     */
    private int type;
    /**
     * The color value.
     */
    private short color;
    /**
     * The line weight value.
     */
    private int lineWeight;
    /**
     * The invisibility value.
     */
    private int invisibility;
    /**
     * The line spacing value.
     */
    private double lineSpacing;
    /**
     * The line type handle string value.
     */
    private String lineTypeHandle;

    /**
     * Gets the edge flag value.
     *
     * @return the edge flag value.
     */
    public final int getEdgeFlag() {
        return edgeFlag;
    }

    /**
     * Sets the edge flag value.
     *
     * @param value the the edge flag value.
     */
    public final void setEdgeFlag(int value) {
        edgeFlag = value;
    }

    /**
     * Gets the overrides value.
     *
     * @return the overrides value.
     */
    public final int getOverrides() {
        return overrides;
    }

    /**
     * Sets the overrides value.
     *
     * @param value the the overrides value.
     */
    public final void setOverrides(int value) {
        overrides = value;
    }

    /**
     * Gets the type value.
     *
     * @return the type value.
     */
    public final int getType() {
        return type;
    }

    /**
     * Sets the type value.
     *
     * @param value the the type value.
     */
    public final void setType(int value) {
        type = value;
    }

    /**
     * Gets the color value.
     *
     * @return the color value.
     */
    public final short getColor() {
        return color;
    }

    /**
     * Sets the color value.
     *
     * @param value the the color value.
     */
    public final void setColor(short value) {
        color = value;
    }

    /**
     * Gets the line weight value.
     *
     * @return the line weight value.
     */
    public final int getLineWeight() {
        return lineWeight;
    }

    /**
     * Sets the line weight value.
     *
     * @param value the the line weight value.
     */
    public final void setLineWeight(int value) {
        // Line weight is an int here, while CadTableStyleCell keeps its edge weights as shorts.
        // Copying one into the other needs a cast that keeps only the low 16 bits.
        lineWeight = value;
    }

    /**
     * Gets the invisibility value.
     *
     * @return the invisibility value.
     */
    public final int getInvisibility() {
        return invisibility;
    }

    /**
     * Sets the invisibility value.
     *
     * @param value the the invisibility value.
     */
    public final void setInvisibility(int value) {
        invisibility = value;
    }

    /**
     * Gets the line spacing value.
     *
     * @return the line spacing value.
     */
    public final double getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Sets the line spacing value.
     *
     * @param value the the line spacing value.
     */
    public final void setLineSpacing(double value) {
        lineSpacing = value;
    }

    /**
     * Gets the line type handle string value.
     *
     * @return the line type handle string value.
     */
    public final String getLineTypeHandle() {
        return lineTypeHandle;
    }

    /**
     * Sets the line type handle string value.
     *
     * @param value the the line type handle string value.
     */
    public final void setLineTypeHandle(String value) {
        // Stored as given, null included; nothing here resolves the handle.
        lineTypeHandle = value;
    }
}

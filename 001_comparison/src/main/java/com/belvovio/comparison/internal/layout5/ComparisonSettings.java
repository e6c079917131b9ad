package com.belvovio.comparison.internal.layout5;

/**
 * Represents comparison settings
 */
public class ComparisonSettings extends BaseSettings2 {

    private int offset;
    private int scale;
    private int weight;

    /**
     * Creates a new comparison settings object
     */
    public ComparisonSettings() {
        this.setWeight(1);
        this.setOffset(0);
        this.setScale(1);
    }

    /**
     * Sets the offset
     *
     * @param value Offset
     */
    public final void setOffset(int value) {
        this.offset = value;
    }

    /** Sets the scale
     *
     * @param value Scale
     */
    public final void setScale(int value) {
        this.scale = value;
    }

    /**
     * Sets the weight
     *
     * @param value Weight
     */
    public final void setWeight(int value) {
        this.weight = value;
    }
}

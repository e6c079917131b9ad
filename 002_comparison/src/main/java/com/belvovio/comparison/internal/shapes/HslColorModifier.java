package com.belvovio.comparison.internal.shapes;

/**
 * Color modifier holding a hue and an amount.
 */
public class HslColorModifier extends ColorFormatBase implements DashArray {
    /**
     * Both values are stored as given, with no range check, and cannot change after construction.
     */
    private final float hue;
    private final float amount;

    HslColorModifier(float hue, float amount) {
        this.hue = hue;
        this.amount = amount;
    }

    /**
     * Gets the hue.
     *
     * @return Returns the hue.
     */
    @Override
    public float getHue() {
        return this.hue;
    }

    /**
     * Gets the amount.
     *
     * @return Returns the amount.
     */
    @Override
    public float getAmount() {
        return this.amount;
    }
}

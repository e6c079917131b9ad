/*
 * Carries a glow radius and grow flag, set once in the constructor and only read afterwards.
 */
package com.belvovio.comparison.internal.shapes;

public class GlowParameters
        extends ColorFormatBase
        implements RunProperties
{
    private double $radius;
    private boolean $grow;

    GlowParameters(double radius, boolean grow) {
        this.$radius = radius;
        this.$grow = grow;
    }

    @Override
    public double getRadius() {
        return this.$radius;
    }

    @Override
    public boolean getGrow() {
        return this.$grow;
    }
}

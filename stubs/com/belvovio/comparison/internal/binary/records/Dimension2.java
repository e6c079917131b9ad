// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a ShapeSheet cell holding a double with its unit code. -Double.MAX_VALUE marks it
// unset.
package com.belvovio.comparison.internal.binary.records;

public class Dimension2 {

    private double value;
    private final int unit;

    public Dimension2(double value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    boolean isUndefined() {
        return value == -Double.MAX_VALUE;
    }

    public Object deepClone() {
        return new Dimension2(value, unit);
    }
}

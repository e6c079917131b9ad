// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a ShapeSheet cell holding a double with its unit code. -Double.MAX_VALUE marks it
// unset.
package com.belvovio.comparison.internal.binary.records;

public class Dimension2 extends ad {

    public Dimension2(double value, int unit) {
        super(value, unit);
    }

    boolean isUndefined() {
        return getValue() == -Double.MAX_VALUE;
    }

    public Object deepClone() {
        return new Dimension2(getValue(), unit);
    }
}

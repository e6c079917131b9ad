// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a ShapeSheet cell holding an int. Integer.MIN_VALUE marks it unset.
package com.belvovio.comparison.internal.binary.records;

public class IntProperty {

    private int value;

    public IntProperty(int value) {
        this.value = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    boolean isUndefined() {
        return value == Integer.MIN_VALUE;
    }

    public Object deepClone() {
        return new IntProperty(value);
    }
}

// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a ShapeSheet cell holding an int setting (a connection point's AutoGen) with its
// unit code. 0 marks it unset.
package com.belvovio.comparison.internal.binary.records;

public class AutoGenSetting {

    private int value;
    private final int unit;

    public AutoGenSetting(int value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    boolean isUndefined() {
        return value == 0;
    }

    public Object deepClone() {
        return new AutoGenSetting(value, unit);
    }
}

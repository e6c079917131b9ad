// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a ShapeSheet cell holding an int setting (a connection point's AutoGen) with its
// unit code. 0 marks it unset.
package com.belvovio.comparison.internal.binary.records;

public class AutoGenSetting extends be {

    public AutoGenSetting(int value, int unit) {
        super(value, unit);
    }

    boolean isUndefined() {
        return getValue() == 0;
    }

    public Object deepClone() {
        return new AutoGenSetting(getValue(), unit);
    }
}

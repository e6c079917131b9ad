// Stand-in for the diagram engine's integer cell (internal.binary.records.be), which stands nowhere
// in the tree: one ShapeSheet cell holding an int, with the unit code it was given.
package com.belvovio.comparison.internal.binary.records;

public class be {

    private int value;
    final int unit;

    public be(int value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

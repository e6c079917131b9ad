// Stand-in for the diagram engine's number cell (internal.binary.records.ad), which stands nowhere
// in the tree: one ShapeSheet cell holding a double, with the unit code it was given.
package com.belvovio.comparison.internal.binary.records;

public class ad {

    private double value;
    final int unit;

    public ad(double value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

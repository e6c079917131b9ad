// Stand-in for the diagram engine's color cell (internal.binary.records.ColorValue), which stands
// nowhere in the tree: one ShapeSheet cell holding a color as text ("#RRGGBB" or a palette index).
package com.belvovio.comparison.internal.binary.records;

public class ColorValue {

    private String value;
    private int unit;

    public ColorValue(String value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

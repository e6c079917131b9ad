// Stand-in for the diagram engine's value layout (internal.engine.core.model.LayoutNode), which stands
// nowhere in the tree: the unit a cell value is shown in. Only the members that
// common.ComparisonUtils reads; a new layout is the empty default (no unit, no label).
package com.belvovio.comparison.internal.engine.core.model;

public class LayoutNode {

    private int unit = Integer.MIN_VALUE;
    private String label = "";
    private String displayName = "";
    private String unitSuffix = "";

    public int getUnit() {
        return unit;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUnitSuffix() {
        return unitSuffix;
    }
}

// Stand-in for the diagram engine's cell value (internal.binary.records.Str2Value), which stands
// nowhere in the tree: a text value with the layout (unit formatting) it is shown in. Only the
// members that common.ComparisonUtils reads.
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.engine.core.model.LayoutNode;

public class Str2Value {

    private String value = "";
    private LayoutNode ufev = new LayoutNode();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LayoutNode getUfev() {
        return ufev;
    }
}

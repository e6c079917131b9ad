// Stand-in for the diagram engine's cell value (internal.binary.records.Str2Value), which stands
// nowhere in the tree: a text value with the layout (unit formatting) it is shown in. Only the
// members that common.ComparisonUtils and the connection record (Connection) call; the empty text
// marks it unset.
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.engine.core.model.LayoutNode;

public class Str2Value {

    private String value = "";
    private LayoutNode ufev = new LayoutNode();

    public Str2Value() {
    }

    public Str2Value(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LayoutNode getUfev() {
        return ufev;
    }

    boolean isUndefined() {
        return value.isEmpty();
    }

    public Object deepClone() {
        return new Str2Value(value);
    }
}

/*
 * A Nestable node that owns one CellValue style and one ShapeLayout, each created with this node
 * as its owner, and reports the parent given at construction.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeNode2 implements Nestable {
    private Nestable parent;

    public CellValue getStyle() { return style; }

    public ShapeLayout getLayout() { return layout; }

    ShapeNode2(Nestable parent) {
        this.parent = parent;
        this.style = new CellValue(this);
        this.layout = new ShapeLayout(this);
    }

    @Override
    public Nestable getParent() {
        return parent;
    }

    private CellValue style;
    private ShapeLayout layout;
}

/*
 * A layout element that groups other elements. It has a fill style and brackets the base traversal
 * with visitor enter and exit calls. TextElement uses it to find sibling text elements inside a
 * cell.
 */
package com.belvovio.comparison.internal.document.render;

public final class GroupElement extends IndentedElement<StreamSource2, GroupElement> implements StreamSource2, BlockElement {
    public GroupElement() {
        super(9);
        setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2.getEmpty());
    }

    /**
     * Both accessors pass through copy(), so callers work with the copy() result and not with this
     * field.
     */
    private com.belvovio.comparison.internal.document.render.platform.lang.Transform2 fillStyle = new com.belvovio.comparison.internal.document.render.platform.lang.Transform2();

    com.belvovio.comparison.internal.document.render.platform.lang.Transform2 getFillStyle() {
        return fillStyle.copy();
    }

    void setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2 value) {
        fillStyle = value.copy();
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitEnter(this);
        super.accept(visitor);
        visitor.visitExit(this);
    }
}

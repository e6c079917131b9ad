// Stand-in for the note engine's outline (internal.document.render.Outline; BoxElement in the tree's
// engine, which needs a whole missing engine to compile): a box of outline elements (OutlineElement) placed on a
// page. Its padding-top and padding-left are its vertical and horizontal offsets on the page.
package com.belvovio.comparison.internal.document.render;

public class Outline extends ao implements N {

    private float x;
    private float y;
    private float width;
    private float height;
    private float minHeight;
    private float maxHeight;

    public Outline() {
        super(NodeType.Outline);
    }

    public void c(OutlineElement child) {
        add(child);
    }

    @Override
    public float kuv() {
        return x;
    }

    public void iL(float value) {
        x = value;
    }

    @Override
    public float kuw() {
        return y;
    }

    public void iM(float value) {
        y = value;
    }

    public float kuq() {
        return width;
    }

    public void iJ(float value) {
        width = value;
    }

    public float kur() {
        return height;
    }

    public void iK(float value) {
        height = value;
    }

    public float getPaddingTop() {
        return y;
    }

    public void setPaddingTop(float value) {
        y = value;
    }

    public float getPaddingLeft() {
        return x;
    }

    public void setPaddingLeft(float value) {
        x = value;
    }

    public void setMinHeight(float value) {
        minHeight = value;
    }

    public void setMaxHeight(float value) {
        maxHeight = value;
    }

    public void setContent(OutlineElement value) {
        c(value);
    }
}

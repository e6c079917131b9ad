/*
 * Line settings tied to the Chart passed in, which also serves as the parent node, with a
 * thickness, a picture type and a StyleContainer accessor built on this object.
 */
package com.belvovio.comparison.internal.shapes;

public class LineFormat implements ILineFormat, ParentNode {

    Chart style;
    int thickness;

    StyleContainer accessor;
    /**
     * Stays -1 until setPictureType is called.
     */
    int pictureType = -1;
    private ChartFormatState lineData = new ChartFormatState();

    LineFormat(Chart style) {
        this.style = style;
        this.accessor = new StyleContainer(this);
    }

    ChartFormatState getLineData() {
        return lineData;
    }

    @Override
    public ParentNode getParent() {
        return style;
    }

    @Override
    public int getThickness() {
        return thickness;
    }

    @Override
    public void setThickness(int value) {
        // Any int is stored unchecked.
        thickness = value;
    }

    @Override
    public IStyleContainer getAccessor() {
        return accessor;
    }

    @Override
    public int getPictureType() {
        return pictureType;
    }

    @Override
    public void setPictureType(int value) {
        this.pictureType = value;
    }
}

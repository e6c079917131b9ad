/*
 * Marker that keeps the paragraph it belongs to and its own FormatSet, which can be copied out
 * into another set.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeFormatHolder extends AbstractMarker {

    private Paragraph owner;
    /**
     * Created eagerly and never reassigned, so getShapeFormat never returns null.
     */
    private com.belvovio.comparison.internal.shapes.system.lang.FormatSet shapeFormat=new com.belvovio.comparison.internal.shapes.system.lang.FormatSet();

    public Paragraph getOwner() {
        return this.owner;
    }

    public void setOwner(Paragraph iParagraph) {
        this.owner = iParagraph;
    }

    public com.belvovio.comparison.internal.shapes.system.lang.FormatSet getShapeFormat() {
        return this.shapeFormat;
    }
    
    /**
     * Copying runs from this holder into the argument: the given set receives this holder's
     * formats.
     */
    public void copyShapeFormat(com.belvovio.comparison.internal.shapes.system.lang.FormatSet dictionary) {
    	dictionary.copyFrom(this.shapeFormat);
    }
}

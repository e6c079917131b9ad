// Stand-in support: the geometry shared by the engine's shapes and groups of shapes, in points
// relative to the page.
package com.belvovio.comparison.internal.css;

import java.awt.geom.Rectangle2D;

public abstract class ShapeBase extends bh<Node> {
    double left;
    double top;
    double width;
    double height;
    double rotation;
    int wrapType;
    /** 0 for a DrawingML shape, 1 for a VML shape. */
    int shapeOrigin;
    String alternativeText = "";
    String name = "";

    protected ShapeBase(Document3<?> doc) {
        super(doc);
    }

    @Override
    protected void copyFields(DocNode source) {
        ShapeBase s = (ShapeBase) source;
        left = s.left;
        top = s.top;
        width = s.width;
        height = s.height;
        rotation = s.rotation;
        wrapType = s.wrapType;
        shapeOrigin = s.shapeOrigin;
        alternativeText = s.alternativeText;
        name = s.name;
    }

    public double getLeft() { return left; }
    public void setLeft(double value) { left = value; }
    public double getTop() { return top; }
    public void setTop(double value) { top = value; }
    public double getWidth() { return width; }
    public void setWidth(double value) { width = value; }
    public double getHeight() { return height; }
    public void setHeight(double value) { height = value; }
    public double getRotation() { return rotation; }
    public void setRotation(double value) { rotation = value; }
    public int getWrapType() { return wrapType; }
    public void setWrapType(int value) { wrapType = value; }
    public String getAlternativeText() { return alternativeText; }
    public void setAlternativeText(String value) { alternativeText = value; }
    public String getName() { return name; }
    public int getShapeOrigin() { return shapeOrigin; }
    public Document3<?> getDocumentBase() { return document; }

    /** The shape's rectangle on the page, groups included. */
    public Rectangle2D.Float getAbsoluteBounds() {
        double x = left;
        double y = top;
        if (parent instanceof ShapeBase) {
            Rectangle2D.Float p = ((ShapeBase) parent).getAbsoluteBounds();
            x += p.x;
            y += p.y;
        }
        return new Rectangle2D.Float((float) x, (float) y, (float) width, (float) height);
    }

    public Rectangle2D.Float getShapeBounds() {
        return new Rectangle2D.Float((float) left, (float) top, (float) width, (float) height);
    }
}

// Stand-in for the engine's shape node (type 18; also named lt): a drawing, picture or text box
// with its fill, outline and, for pictures, the image bytes.
package com.belvovio.comparison.internal.css;

import java.awt.Color;

public class Shape2 extends ShapeBase {
    int shapeType = 1;
    Color fillColor = Color.WHITE;
    boolean fillVisible = true;
    final LineFormat2 line = new LineFormat2();
    byte[] imageBytes;
    boolean hidden;
    final ae oleFormat = new ae();
    String title = "";

    public Shape2(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 18;
    }

    @Override
    protected void copyFields(DocNode source) {
        super.copyFields(source);
        Shape2 s = (Shape2) source;
        shapeType = s.shapeType;
        fillColor = s.fillColor;
        fillVisible = s.fillVisible;
        line.copyFrom(s.line);
        imageBytes = s.imageBytes;
        hidden = s.hidden;
        oleFormat.progId = s.oleFormat.progId;
        oleFormat.ole = s.oleFormat.ole;
        title = s.title;
    }

    /** The outline of a shape. */
    public static class LineFormat2 {
        Color color = Color.BLACK;
        double weight = 0.75;
        boolean visible = true;
        int joinStyle;

        public void setColor(Color value) { color = value; }
        public Color getColor() { return color; }
        public void setWeight(double value) { weight = value; }
        public void setVisible(boolean value) { visible = value; }
        public void setJoinStyle(int value) { joinStyle = value; }
        public void aL(double value) { weight = value; }
        public void aho(boolean value) { visible = value; }
        public void aj(int value) { joinStyle = value; }

        void copyFrom(LineFormat2 s) {
            color = s.color;
            weight = s.weight;
            visible = s.visible;
            joinStyle = s.joinStyle;
        }
    }

    /** The image of a picture shape. */
    public class ImageData {
        /** The image bytes, or an empty array for shapes without image. */
        public byte[] uc() {
            return imageBytes == null ? new byte[0] : imageBytes.clone();
        }
    }

    public Color getFillColor() { return fillColor; }
    public void setFillColor(Color value) { fillColor = value; }
    public boolean isFillVisible() { return fillVisible; }
    public void setFillVisible(boolean value) { fillVisible = value; }
    public Color getLineColor() { return line.color; }
    public void setLineColor(Color value) { line.color = value; }
    public boolean isLineVisible() { return line.visible; }
    public void setLineVisible(boolean value) { line.visible = value; }
    public double getLineWeight() { return line.weight; }
    public void setLineWeight(double value) { line.weight = value; }
    public LineFormat2 getLineFormat() { return line; }
    public LineFormat2 vYk() { return line; }

    /** The shape type (ShapeType codes; 75 is a picture). */
    public int sN() { return shapeType; }
    public ImageData vYr() { return new ImageData(); }
    /** True for embedded objects. */
    public boolean vZN() { return oleFormat.ole; }
    public ae vZP() { return oleFormat; }
    public boolean vYq() { return hidden; }
    /** The title of the shape. */
    public String Bh() { return title; }
    public double DM() { return left; }
    public void bd(double value) { left = value; }
    public double DN() { return top; }
    public void be(double value) { top = value; }
    public double vYm() { return rotation; }
    public void tp(double value) { rotation = value; }

    /** The first paragraph of a text box, or null. */
    public jE vYv() {
        return firstOfType(8);
    }

    /** The paragraph that takes notes about the shape: its first paragraph, added if missing. */
    public jE vLL() {
        jE p = firstOfType(8);
        return p != null ? p : appendChild(new jE(document));
    }
}

// Stand-in for the presentation engine's shape (stands nowhere in the tree): position, size,
// rotation, flips, fill, line and hyperlinks. A shape the stand-in does not model (a chart, a
// diagram, an embedded object) keeps a picture of itself, drawn by the served package, and is
// written back as that picture.
package com.belvovio.comparison.internal.shapes;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class lY implements Serializable {
    private final Frame frame = new Frame();
    private float rotation;
    private String name = "";
    private boolean hidden;
    private boolean locked;
    private String clickHyperlink;
    private String mouseOverHyperlink;
    private final hd fill = new hd();
    private final gJ effects = new gJ();
    private final iT line = new iT();
    /** PNG picture of a shape that is not modelled, or null. */
    byte[] snapshot;
    /** The collection that holds the shape, or null. */
    transient Shapes parent;

    public float getX() {
        return frame.x;
    }

    public void setX(float value) {
        frame.x = value;
    }

    public float getY() {
        return frame.y;
    }

    public void setY(float value) {
        frame.y = value;
    }

    public float getWidth() {
        return frame.width;
    }

    public void setWidth(float value) {
        frame.width = value;
    }

    public float getHeight() {
        return frame.height;
    }

    public void setHeight(float value) {
        frame.height = value;
    }

    public Frame mca() {
        return frame;
    }

    public void a(Frame value) {
        frame.x = value.x;
        frame.y = value.y;
        frame.width = value.width;
        frame.height = value.height;
        frame.flipH = value.flipH;
        frame.flipV = value.flipV;
    }

    /** Position and size as a rectangle. */
    public Rectangle2D.Float mnS() {
        return new Rectangle2D.Float(frame.x, frame.y, frame.width, frame.height);
    }

    public void b(Rectangle2D.Float value) {
        frame.x = value.x;
        frame.y = value.y;
        frame.width = value.width;
        frame.height = value.height;
    }

    public float HK() {
        return rotation;
    }

    public void hb(float value) {
        rotation = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public boolean eBw() {
        return hidden;
    }

    public void aA(boolean value) {
        hidden = value;
    }

    public boolean mnX() {
        return locked;
    }

    public void hE(boolean value) {
        locked = value;
    }

    public boolean isLocked() {
        return locked;
    }

    public String mjN() {
        return clickHyperlink;
    }

    public void b(String value) {
        clickHyperlink = value;
    }

    public String mjO() {
        return mouseOverHyperlink;
    }

    public void c(String value) {
        mouseOverHyperlink = value;
    }

    public hd lPr() {
        return fill;
    }

    public hd getFillFormat() {
        return fill;
    }

    public gJ lPs() {
        return effects;
    }

    public iT lPO() {
        return line;
    }

    public iT getLineFormat() {
        return line;
    }

    /** Position of the shape in the collection that holds it, or -1. */
    public int getShapeIndex() {
        return parent == null ? -1 : parent.items.indexOf(this);
    }

    /** Position, size and flips of a shape. Flips are 1 when set, 0 when not. */
    public static class Frame implements Serializable {
        float x;
        float y;
        float width;
        float height;
        byte flipH;
        byte flipV;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public byte moc() {
            return flipH;
        }

        public byte mod() {
            return flipV;
        }
    }

    /** The shapes of a slide or of a group. Shapes added from elsewhere are copied. */
    public static class Shapes extends EngineList<lY> {
        @Override
        public lY add(lY shape) {
            shape.parent = this;
            return super.add(shape);
        }

        /** Adds a copy of the shape, which may come from another presentation, and returns it. */
        public lY l(lY shape) {
            return add(PoiSlides.copy(shape));
        }

        public void k(lY shape) {
            items.remove(shape);
        }

        /** Adds an auto shape of the given geometry (see th). */
        public SlideAutoShape e(int shapeType, float x, float y, float width, float height) {
            SlideAutoShape shape = new SlideAutoShape();
            shape.shapeType = shapeType;
            shape.b(new Rectangle2D.Float(x, y, width, height));
            add(shape);
            return shape;
        }

        /** Adds a table with the given column widths and row heights. */
        public SlideTable a(float x, float y, double[] columnWidths, double[] rowHeights) {
            SlideTable table = new SlideTable(columnWidths, rowHeights);
            table.setX(x);
            table.setY(y);
            add(table);
            return table;
        }

        /** Adds an empty group shape. */
        public hY mob() {
            dK group = new dK();
            add(group);
            return group;
        }
    }
}

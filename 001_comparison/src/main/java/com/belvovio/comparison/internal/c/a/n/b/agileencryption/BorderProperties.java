/*
 * Holds the values a border node carries: a date field of type Transform2 that is copied in and
 * out, a list of ShapeStyle2 children, two floats, an int style, two AlignmentSettings and two
 * flags. BorderReader fills an instance with one setter call per recognised property. It adds
 * children to the list returned by getChildren instead of replacing the list.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.Transform2;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.List;

public class BorderProperties extends NodeBase<ObjectId> {
    private Transform2 date;
    private final List<ShapeStyle2> children;
    private float width;
    private float height;
    private int style;
    private AlignmentSettings leftBorder;
    private AlignmentSettings rightBorder;

    private boolean hidden;
    private boolean shaded;

    public BorderProperties(ObjectId objectId) {
        // Passes 19 to NodeBase along with the id. BorderReader builds each instance with the
        // object id of the document context being read.
        super(19, objectId);

        // Starting with a fresh Transform2 means getDate can call copy() even before setDate has
        // ever been called.
        date = new Transform2();
        children = new List<ShapeStyle2>();
    }

    public Transform2 getDate() {
        // Returns a copy, so a caller's changes never reach the stored value. setDate copies its
        // argument for the same reason, and a null argument throws NullPointerException at
        // value.copy().
        return date.copy();
    }

    public void setDate(Transform2 value) {
        date = value.copy();
    }

    /**
     * Returns the live list, not a copy. BorderReader appends decoded children to it directly.
     */
    public IGenericList<ShapeStyle2> getChildren() {
        return children;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public AlignmentSettings getLeftBorder() {
        return leftBorder;
    }

    public void setLeftBorder(AlignmentSettings v) {
        leftBorder = v;
    }

    public AlignmentSettings getRightBorder() {
        return rightBorder;
    }

    public void setRightBorder(AlignmentSettings v) {
        rightBorder = v;
    }


    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }


    public void setShaded(boolean shaded) {
        this.shaded = shaded;
    }
}

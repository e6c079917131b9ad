/*
 * A node of kind 39 describing a shape's position, size and text, along with a sequence of
 * PathData children. The constructor sets every coordinate and size to 0, the text to null and the
 * children to an empty list, so getChildren starts out non-null.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.bundled.vendor.note.core.geometry.Size2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.bundled.vendor.note.system.collections.Generic.List;

public class ShapeNode extends NodeBase<ObjectId> {
    
    private float x;

    public final float getX() {
        return x;
    }

    public final void setX(float value) {
        x = value;
    }

    private float y;

    public final float getY() {
        return y;
    }

    public final void setY(float value) {
        y = value;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    public final void setWidth(float value) {
        width = value;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        height = value;
    }

    /**
     * Builds a fresh Size2 from width and height on each call; nothing is cached, so it always
     * reflects the latest setter values.
     */
    public final Size2 getSize() {
        return new Size2(getWidth(), getHeight());
    }

    private String text;

    public final void setText(String value) {
        text = value;
    }

    private IGenericEnumerable<PathData> children;

    public final IGenericEnumerable<PathData> getChildren() {
        return children;
    }

    /**
     * ShapeReader replaces the whole sequence here with the nodes it reads.
     */
    public final void setChildren(IGenericEnumerable<PathData> value) {
        children = value;
    }

    public ShapeNode(ObjectId id) {
        super(39, id);
        setX(0);
        setY(0);
        setWidth(0);
        setHeight(0);
        setChildren(new List<>());
        setText(null);
    }
}

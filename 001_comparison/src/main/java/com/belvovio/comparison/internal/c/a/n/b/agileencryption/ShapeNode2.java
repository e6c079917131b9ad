/*
 * Records one node with its start and end ids, format, line, fill, shape and visibility, all fixed
 * at construction. It also keeps a growing set of child ObjectIds. The setters are private, so
 * only the child set can change after the object is built.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

import java.util.HashSet;

public class ShapeNode2 {
    /**
     * A HashSet, so adding the same child twice keeps one entry, and iteration order is not the
     * order of insertion.
     */
    private final HashSet<ObjectId> children;
    private ObjectId endOfCharacters;
    private ObjectId startOfCharacters;
    private TextFormat format;
    private ShapeItem line;
    private PropertyEntry fill;
    private Shape2 shape;
    private boolean visible;

    /**
     * Each argument is stored as given, with no null checks, and the child set always starts
     * empty.
     */
    public ShapeNode2(ObjectId startOfCharacters, ObjectId endOfCharacters, TextFormat format, ShapeItem line, PropertyEntry fill, Shape2 shape, boolean visible) {
        this.setStart(startOfCharacters);
        this.setEnd(endOfCharacters);
        this.setFormat(format);
        this.setLine(line);
        this.setFill(fill);
        this.setShape(shape);
        this.setVisible(visible);
        this.children = new HashSet<>();
    }

    public ObjectId getStart() {
        return startOfCharacters;
    }

    private void setStart(ObjectId start) {
        this.startOfCharacters = start;
    }

    public ObjectId getEnd() {
        return endOfCharacters;
    }

    private void setEnd(ObjectId end) {
        this.endOfCharacters = end;
    }

    public TextFormat getFormat() {
        return format;
    }

    private void setFormat(TextFormat format) {
        this.format = format;
    }

    public ShapeItem getLine() {
        return line;
    }

    private void setLine(ShapeItem value) {
        line = value;
    }

    public PropertyEntry getFill() {
        return fill;
    }

    private void setFill(PropertyEntry value) {
        fill = value;
    }

    public Shape2 getShape() {
        return shape;
    }

    private void setShape(Shape2 shape) {
        this.shape = shape;
    }

    /**
     * Returns the live set as an Iterable; it is not a copy.
     */
    public final Iterable<ObjectId> getChildren() {
        return children;
    }

    /**
     * Duplicates are dropped silently, because ObjectId equality decides membership.
     */
    public final void addChild(ObjectId item) {
        children.add(item);
    }

    /**
     * Adds every id in order. Ids already present are ignored, as in addChild.
     */
    public final void addChildren(IGenericEnumerable< ObjectId > collection) {
        for (ObjectId objectId : collection) {
            this.addChild(objectId);
        }
    }

    public final boolean isVisible() {
        return visible;
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
    }
}

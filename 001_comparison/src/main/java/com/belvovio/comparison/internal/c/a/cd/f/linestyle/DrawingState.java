/*
 * Mutable holder for a drawing's name, width, height and depth, an ObjectHeader transform and a
 * ShapeDescriptor font, plus flags and start and end times that can be set. Each accessor is a
 * plain field read or write except those for transform and font, which pass the value through
 * copy() on both get and set, so callers receive and hand over whatever copy() returns rather than
 * the stored field.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.geometry.records.ShapeDescriptor;

public class DrawingState {
    private String name;
    private int width;
    private int height;
    private int depth;
    private ObjectHeader transform = new ObjectHeader();
    private ShapeDescriptor font = new ShapeDescriptor();
    private int flags;
    private long startTime;
    private long endTime;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final ObjectHeader getTransform() {
        return transform.copy();
    }

    public final void setTransform(ObjectHeader value) {
        // A null value throws NullPointerException here, because copy() is called on it.
        transform = value.copy();
    }

    public final ShapeDescriptor getFont() {
        return font.copy();
    }

    public final void setFont(ShapeDescriptor value) {
        font = value.copy();
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final void setStartTime(long value) {
        startTime = value;
    }

    public final void setEndTime(long value) {
        endTime = value;
    }
}

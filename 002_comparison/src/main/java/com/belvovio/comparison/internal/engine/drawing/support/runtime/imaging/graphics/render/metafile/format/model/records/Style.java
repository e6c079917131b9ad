/*
 * Record holding an id, width, height, name, byte data and an owned Transform, copied from another
 * Operation. hasFlag15 reads bit 15 of its flags. Values are stored as given: width and height may
 * be zero or negative, and name and data may be null. data has a setter but no getter here.
 * getTransform exposes the Transform, and copyTransformTo fills a caller's Transform from it.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.geometry.Transform;

public class Style extends OperationBase {
    private int id;
    private int width;
    private int height;
    private Transform transform = new Transform();
    private String name;
    private byte[] data;

    public Style(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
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

    public final Transform getTransform() {
        return transform;
    }

    public final void copyTransformTo(Transform destination) {
        destination.copyFrom(transform);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}

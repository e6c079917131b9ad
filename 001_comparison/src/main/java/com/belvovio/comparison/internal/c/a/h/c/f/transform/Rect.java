/*
 * Holds a rectangle as four floats: x, y, width and height. Each setter throws when the object is
 * read-only, then stores the new value. It calls raiseEventTyped with the property name only if
 * the value differs from the old one per DomUtils.equals. No other checks are made, so negative
 * widths or heights are stored as given.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.support.errors.ErrorFactory;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

/**
 * A rectangle given by its position and size.
 */
@Internal
@Exposed
public class Rect extends ElementBase {
    private float x;
    private float y;
    private float width;
    private float height;
    
    /**
     * The default rectangle has every field at 0.
     */
    public Rect() {
        this(0,0,0,0);
    }
    
    public Rect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    /**
     * Returns the x value of the rectangle.
     */
    @Exposed
    public float getX() {
        return x;
    }
    
    @Exposed
    public void setX(float value) {
        // The read-only check runs before the comparison, so even a write of the unchanged value
        // to a read-only rectangle throws.
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        // An unchanged value raises no event, so listeners hear only real edits.
        if (!DomUtils.equals(x, value)) {
            x = value;
            raiseEventTyped("X");
        }
    }

    /**
     * Returns the y value of the rectangle.
     */
    @Exposed
    public float getY() {
        return y;
    }
    
    @Exposed
    public void setY(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        if (!DomUtils.equals(y, value)) {
            y = value;
            raiseEventTyped("Y");
        }
    }

    /**
     * Returns the width of the rectangle.
     */
    @Exposed
    public float getWidth() {
        return width;
    }

    @Exposed
    public void setWidth(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        if (!DomUtils.equals(width, value)) {
            width = value;
            raiseEventTyped("Width");
        }
    }

    /**
     * Returns the height of the rectangle.
     */
    @Exposed
    public float getHeight() {
        return height;
    }

    @Exposed
    public void setHeight(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        if (!DomUtils.equals(height, value)) {
            height = value;
            raiseEventTyped("Height");
        }
    }

    @Override
    public Object deepClone() {
        // The copy takes the four current floats, so later edits to either rectangle do not affect
        // the other.
        return new Rect(x, y, width, height);
    }
}

/*
 * Holds an SVG rectangle as four floats: x, y, width and height. The no-argument constructor sets
 * all four to zero. Each setter refuses to run on a read-only instance. A setter stores the new
 * value and reports the changed property by name through setField only when that value differs
 * from the current one. deepClone builds a separate rectangle from the four current values.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.vendor.markup.html.internal.errors.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGRect extends SVGValueType {
    /**
     * Position and size are stored as given; nothing here rejects a negative width or height.
     */
    private float x;
    private float y;
    private float width;
    private float height;

    public SVGRect() {
        this(0, 0, 0, 0);
    }

    public SVGRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @DOMNameAttribute
    public float getX() {
        return x;
    }

    @DOMNameAttribute
    public void setX(float value) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        // An equal value skips the store and the setField report, so setting the same value twice
        // records one change at most; the other three setters follow the same order of read-only
        // check, comparison, store and report.
        if (!ObjectExtensions.equals(x, value)) {
            x = value;
            setField("X");
        }
    }

    @DOMNameAttribute
    public float getY() {
        return y;
    }

    @DOMNameAttribute
    public void setY(float value) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        if (!ObjectExtensions.equals(y, value)) {
            y = value;
            setField("Y");
        }
    }

    @DOMNameAttribute
    public float getWidth() {
        return width;
    }

    @DOMNameAttribute
    public void setWidth(float value) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        if (!ObjectExtensions.equals(width, value)) {
            width = value;
            setField("Width");
        }
    }

    @DOMNameAttribute
    public float getHeight() {
        return height;
    }

    @DOMNameAttribute
    public void setHeight(float value) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        if (!ObjectExtensions.equals(height, value)) {
            height = value;
            setField("Height");
        }
    }

    @Override
    public Object deepClone() {
        return new SVGRect(x, y, width, height);
    }
}

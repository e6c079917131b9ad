/*
 * Relative cubic Bezier path segment with the same six coordinates as SVGPathSegCurvetoCubicAbs,
 * but passing type code 7 and lower-case letter "c" to the base. Getters return the stored floats
 * directly. Each setter tests isReadOnly() first and throws an exception from ExceptionFactory if
 * it is set. Otherwise it changes the field and calls setField with the property name, but only
 * when the new value differs. deepClone returns a fresh segment built from the current values, and
 * toCurvetoCubicRel returns this instance where the base throws InvalidCastException.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoCubicRel
        extends SVGPathSeg {
    public SVGPathSegCurvetoCubicRel(float x, float y, float x1, float y1, float x2, float y2) {
        // These two values are fixed for the object's lifetime, since the base setters for them
        // are private.
        super(7, "c");
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Gets the X coordinate of the end point of the path.
     */
    @DOMNameAttribute
    public float getX() {
        return x;
    }

    @DOMNameAttribute
    public void setX(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        // Skipping equal values keeps setField from being called for writes that change nothing,
        // for example setX(3) on a segment whose x is already 3.
        if (!(ObjectExtensions.equals(x, value))) {
            x = value;
            setField("X");
        }
    }

    /**
     * Gets the Y coordinate of the end point of the path.
     */
    @DOMNameAttribute
    public float getY() {
        return y;
    }

    @DOMNameAttribute
    public void setY(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(y, value))) {
            y = value;
            setField("Y");
        }
    }

    /**
     * X coordinate for first control point.
     */
    @DOMNameAttribute
    public float getX1() {
        return x1;
    }

    @DOMNameAttribute
    public void setX1(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(x1, value))) {
            x1 = value;
            setField("X1");
        }
    }

    /**
     * Y coordinate for first control point.
     */
    @DOMNameAttribute
    public float getY1() {
        return y1;
    }

    @DOMNameAttribute
    public void setY1(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(y1, value))) {
            y1 = value;
            setField("Y1");
        }
    }

    /**
     * X coordinate for second control point.
     */
    @DOMNameAttribute
    public float getX2() {
        return x2;
    }

    @DOMNameAttribute
    public void setX2(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        // The control-point setters follow the same rule and report "X1", "Y1", "X2" or "Y2"
        // respectively.
        if (!(ObjectExtensions.equals(x2, value))) {
            x2 = value;
            setField("X2");
        }
    }

    /**
     * Y coordinate for second control point.
     */
    @DOMNameAttribute
    public float getY2() {
        return y2;
    }

    @DOMNameAttribute
    public void setY2(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(y2, value))) {
            y2 = value;
            setField("Y2");
        }
    }

    /**
     * Gets deep clone of current value and makes it unassigned. The result value is not associated with any element or tag.
     */
    @Override
    public Object deepClone() {
        // The argument order must match the constructor: end point first, then the first and
        // second control points; the copy gets code 7 and "c" from the constructor.
        return new SVGPathSegCurvetoCubicRel(x, y, x1, y1, x2, y2);
    }

    @Override
    public SVGPathSegCurvetoCubicRel toCurvetoCubicRel() {
        return this;
    }

    private float x;
    private float y;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
}

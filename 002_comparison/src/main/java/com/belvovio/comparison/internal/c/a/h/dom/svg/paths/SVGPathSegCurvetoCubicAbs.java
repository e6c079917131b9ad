/*
 * Absolute cubic Bezier path segment with an end point (x, y) and two control points (x1, y1) and
 * (x2, y2), created with base type code 6 and letter "C". Each of the six coordinates has a getter
 * and a guarded setter. On a read-only value the setter throws the exception built by
 * ExceptionFactory; a changed value is stored and reported through setField with its property
 * name, and an equal one is ignored. deepClone builds an independent copy, and toCurvetoCubicAbs
 * is the only conversion here that returns this object rather than throwing.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoCubicAbs
        extends SVGPathSeg {
    public SVGPathSegCurvetoCubicAbs(float x, float y, float x1, float y1, float x2, float y2) {
        // Type code 6 and letter "C" identify this class through the base getters; the relative
        // cubic passes 7 and "c".
        super(6, "C");
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * x-axis coordinate of the end point of the path
     */
    @DOMNameAttribute
    public float getX() {
        return x;
    }

    @DOMNameAttribute
    public void setX(float value) {
        // This check comes first, so a read-only segment throws for any value, equal or not.
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        // With x equal to 12.5, setX(12.5) returns without calling setField, while setX(13) stores
        // 13 and calls setField("X").
        if (!(ObjectExtensions.equals(x, value))) {
            x = value;
            setField("X");
        }
    }

    /**
     * y-axis coordinate of the end point of the path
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
     * x-axis coordinate for first control point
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
     * y-axis coordinate for first control point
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
     * x-axis coordinate for second control point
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

        if (!(ObjectExtensions.equals(x2, value))) {
            x2 = value;
            setField("X2");
        }
    }

    /**
     * y-axis coordinate for second control point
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
        // The constructor takes the end point before the control points (x, y, x1, y1, x2, y2),
        // matching the field order; the clone shares no state with this segment.
        return new SVGPathSegCurvetoCubicAbs(x, y, x1, y1, x2, y2);
    }

    @Override
    public SVGPathSegCurvetoCubicAbs toCurvetoCubicAbs() {
        return this;
    }

    private float x;
    private float y;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
}

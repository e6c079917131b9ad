/*
 * Absolute smooth cubic Bezier path segment storing an end point (x, y) and only the second
 * control point (x2, y2), with base type code 16 and letter "S". Its four setters refuse writes on
 * a read-only value and call setField with the property name only when the value changes.
 * deepClone copies the four values into a new segment, and toCurvetoCubicSmoothAbs returns this
 * instance instead of throwing.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegCurvetoCubicSmoothAbs
        extends SVGPathSeg {
    public SVGPathSegCurvetoCubicSmoothAbs(float x, float y, float x2, float y2) {
        // Code 16 and "S" are what the base getters report; unlike the full cubic segments there
        // is no x1 or y1 field, so the constructor takes four values.
        super(16, "S");
        this.x = x;
        this.y = y;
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
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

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

        // An equal value is ignored: setY2(4) when y2 is already 4 neither writes the field nor
        // calls setField("Y2").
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
        // Copies x, y, x2 and y2, in constructor order, into a separate object.
        return new SVGPathSegCurvetoCubicSmoothAbs(x, y, x2, y2);
    }

    @Override
    public SVGPathSegCurvetoCubicSmoothAbs toCurvetoCubicSmoothAbs() {
        return this;
    }

    private float x;
    private float y;
    private float x2;
    private float y2;
}

/*
 * Absolute elliptical-arc path segment holding an end point, two radii, a rotation angle and the
 * large-arc and sweep flags. The constructor fixes the base type code to 10 and the letter to
 * upper-case "A". Each property has a getter and a setter that share one pattern: the setter
 * refuses the write when isReadOnly() is true, and otherwise stores the value and calls setField
 * with the property name only when the value differs from the current one. deepClone copies the
 * seven values into a new segment, and toArcAbs overrides the base conversion to return this
 * instance.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegArcAbs
        extends SVGPathSeg {
    public SVGPathSegArcAbs(float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag) {
        // Type code 10 and letter "A" are what getPathSegType and getPathSegTypeAsLetter report
        // for this class; the relative arc uses 11 and "a".
        super(10, "A");
        this.x = x;
        this.y = y;
        this.r1 = r1;
        this.r2 = r2;
        this.angle = angle;
        this.largeArcFlag = largeArcFlag;
        this.sweepFlag = sweepFlag;
    }

    /**
     * x-axis coordinate of the end point of the path.
     */
    @DOMNameAttribute
    public float getX() {
        return x;
    }

    @DOMNameAttribute
    public void setX(float value) {
        // The read-only check runs before any comparison, so a read-only segment throws even when
        // the new value equals the stored one.
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        // Assigning an equal value does nothing: with x already 5, setX(5) neither writes the
        // field nor calls setField, so "X" is reported only for real changes.
        if (!(ObjectExtensions.equals(x, value))) {
            x = value;
            setField("X");
        }
    }

    /**
     * y-axis coordinate of the end point of the path.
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
     * x-axis radius for ellipse
     */
    @DOMNameAttribute
    public float getR1() {
        return r1;
    }

    @DOMNameAttribute
    public void setR1(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(r1, value))) {
            r1 = value;
            setField("R1");
        }
    }

    /**
     * y-axis radius for ellipse
     */
    @DOMNameAttribute
    public float getR2() {
        return r2;
    }

    @DOMNameAttribute
    public void setR2(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(r2, value))) {
            r2 = value;
            setField("R2");
        }
    }

    /**
     * x-axis rotation
     */
    @DOMNameAttribute
    public float getAngle() {
        return angle;
    }

    @DOMNameAttribute
    public void setAngle(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(angle, value))) {
            angle = value;
            setField("Angle");
        }
    }

    /**
     * Large-arc-flag
     */
    @DOMNameAttribute
    public boolean getLargeArcFlag() {
        return largeArcFlag;
    }

    @DOMNameAttribute
    public void setLargeArcFlag(boolean value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        // The boolean flags follow the same rule: setting largeArcFlag to true when it is already
        // true skips setField("LargeArcFlag").
        if (!(ObjectExtensions.equals(largeArcFlag, value))) {
            largeArcFlag = value;
            setField("LargeArcFlag");
        }
    }

    /**
     * Sweep-flag
     */
    @DOMNameAttribute
    public boolean getSweepFlag() {
        return sweepFlag;
    }

    @DOMNameAttribute
    public void setSweepFlag(boolean value) {
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        if (!(ObjectExtensions.equals(sweepFlag, value))) {
            sweepFlag = value;
            setField("SweepFlag");
        }
    }

    /**
     * Gets deep clone of current value and makes it unassigned. The result value is not associated with any element or tag.
     */
    @Override
    public Object deepClone() {
        // Goes through the constructor, so the copy gets the same seven values and type code 10
        // but shares no field with this segment; later setter calls on either one do not affect
        // the other.
        return new SVGPathSegArcAbs(x, y, r1, r2, angle, largeArcFlag, sweepFlag);
    }

    @Override
    public SVGPathSegArcAbs toArcAbs() {
        return this;
    }

    private float x;
    private float y;
    private float r1;
    private float r2;
    private float angle;
    private boolean largeArcFlag;
    private boolean sweepFlag;
}

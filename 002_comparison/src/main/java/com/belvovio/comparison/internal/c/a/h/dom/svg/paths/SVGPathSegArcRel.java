/*
 * Relative elliptical-arc path segment, the counterpart of SVGPathSegArcAbs, passing type code 11
 * and lower-case letter "a" to the base constructor. It stores the same seven values: the end
 * point x and y, the radii r1 and r2, the rotation angle, and the large-arc and sweep flags. Every
 * setter first rejects writes on a read-only value through ExceptionFactory. It then updates the
 * field and calls setField with the property's name only when ObjectExtensions.equals finds that
 * the value changed. deepClone rebuilds the segment from the current values, and toArcRel returns
 * this instance instead of throwing.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegArcRel
        extends SVGPathSeg {
    public SVGPathSegArcRel(float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag) {
        // The lower-case letter is what getPathSegTypeAsLetter returns, so code reading letters
        // can tell this relative arc from the absolute one, which uses "A".
        super(11, "a");
        this.x = x;
        this.y = y;
        this.r1 = r1;
        this.r2 = r2;
        this.angle = angle;
        this.largeArcFlag = largeArcFlag;
        this.sweepFlag = sweepFlag;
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
        // Rejects the write before touching the field, so a failed call leaves x unchanged and
        // raises no change notification.
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }

        // setField receives the same name string used by the property ("X" here, and "R1", "Angle"
        // and so on below), so renaming a property means updating that literal too.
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
     * large-arc-flag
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

        if (!(ObjectExtensions.equals(largeArcFlag, value))) {
            largeArcFlag = value;
            setField("LargeArcFlag");
        }
    }

    /**
     * sweep-flag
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

        // Flipping sweepFlag from false to true stores true and calls setField("SweepFlag"); a
        // second setSweepFlag(true) finds the values equal and does nothing.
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
        // The constructor's argument order is x, y, r1, r2, angle, largeArcFlag, sweepFlag;
        // swapping two floats here would still compile but produce a different arc.
        return new SVGPathSegArcRel(x, y, r1, r2, angle, largeArcFlag, sweepFlag);
    }

    @Override
    public SVGPathSegArcRel toArcRel() {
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

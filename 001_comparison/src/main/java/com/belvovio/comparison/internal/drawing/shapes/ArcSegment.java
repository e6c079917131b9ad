/*
 * Holds one path segment made of an end point x, y, two radii r1 and r2, an angle and two boolean
 * flags, and passes code 10 and letter A to the base class. Every setter follows one pattern. It
 * refuses the write when the segment is read-only and skips it when DomUtils.equals finds the new
 * value equal to the current one. Otherwise it stores the value and calls raiseEventTyped with the
 * property's name. deepClone copies the segment, and asArcSegment lets a PathSegment reference
 * reach it as an ArcSegment.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.html.runtime.system.base.DomUtils;

@Internal
@Exposed
public class ArcSegment extends PathSegment {

    private float x;
    private float y;
    private float r1;
    private float r2;
    private float angle;
    private boolean largeArcFlag;
    private boolean sweepFlag;

    /**
     * Assigns the fields directly rather than through the setters, so building a segment neither
     * checks read-only state nor raises any property event.
     */
    public ArcSegment(float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag) {
        super(10, "A");
        this.x = x;
        this.y = y;
        this.r1 = r1;
        this.r2 = r2;
        this.angle = angle;
        this.largeArcFlag = largeArcFlag;
        this.sweepFlag = sweepFlag;
    }

    @Exposed
    public float getX() {
        return x;
    }

    @Exposed
    public void setX(float value) {
        // The read-only check comes before the equality test, so on a read-only segment even setX
        // with the value it already has throws.
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        // Only a change raises the X event: calling setX(5) twice on a segment whose x starts at 0
        // raises it once.
        if (!DomUtils.equals(x, value)) {
            x = value;
            raiseEventTyped("X");
        }
    }

    @Exposed
    public float getY() {
        return y;
    }

    @Exposed
    public void setY(float value) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(y, value)) {
            y = value;
            raiseEventTyped("Y");
        }
    }


    @Exposed
    public float getR1() {
        return r1;
    }

    @Exposed
    public void setR1(float r1) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.r1, r1)) {
            this.r1 = r1;
            raiseEventTyped("R1");
        }
    }

    @Exposed
    public float getR2() {
        return r2;
    }

    @Exposed
    public void setR2(float r2) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.r2, r2)) {
            this.r2 = r2;
            raiseEventTyped("R2");
        }
    }

    @Exposed
    public float getAngle() {
        return angle;
    }

    @Exposed
    public void setAngle(float angle) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.angle, angle)) {
            this.angle = angle;
            raiseEventTyped("Angle");
        }
    }

    @Exposed
    public boolean isLargeArcFlag() {
        return largeArcFlag;
    }

    @Exposed
    public void setLargeArcFlag(boolean largeArcFlag) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        // The flags use the same comparison, so setting a flag to the value it already holds
        // raises nothing.
        if (!DomUtils.equals(this.largeArcFlag, largeArcFlag)) {
            this.largeArcFlag = largeArcFlag;
            raiseEventTyped("LargeArcFlag");
        }
    }

    @Exposed
    public boolean isSweepFlag() {
        return sweepFlag;
    }

    @Exposed
    public void setSweepFlag(boolean sweepFlag) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.sweepFlag, sweepFlag)) {
            this.sweepFlag = sweepFlag;
            raiseEventTyped("SweepFlag");
        }
    }

    @Override
    public Object deepClone() {
        return new ArcSegment(x, y, r1, r2, angle, largeArcFlag, sweepFlag);
    }

    @Override
    public ArcSegment asArcSegment() {
        return this;
    }
}

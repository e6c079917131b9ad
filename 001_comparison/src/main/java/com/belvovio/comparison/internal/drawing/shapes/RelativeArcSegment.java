/*
 * Mirrors ArcSegment field for field and method for method, but passes code 11 and lowercase
 * letter a to the base class instead of 10 and A. Each setter rejects writes on a read-only
 * segment and skips writes that DomUtils.equals finds equal to the current value. Otherwise it
 * stores the value and calls raiseEventTyped with the property name. asRelativeArcSegment gives
 * the typed view, while asArcSegment still throws because this class does not extend ArcSegment.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.html.runtime.system.base.DomUtils;

@Internal
@Exposed
public class RelativeArcSegment extends PathSegment {
    private float x;
    private float y;
    private float r1;
    private float r2;
    private float angle;
    private boolean largeArcFlag;
    private boolean sweepFlag;

    /**
     * Writes the fields directly, so constructing the segment raises no events and skips the
     * read-only check.
     */
    public RelativeArcSegment(float x, float y, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag) {
        super(11, "a");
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
        // Throws before comparing, so even a write of the current value fails when the segment is
        // read-only.
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        // With x at 4, setX(4) leaves it alone and raises nothing, while setX(6) stores 6 and
        // raises "X".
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

        // The flags use the same comparison, so only a change from true to false or from false to
        // true raises "LargeArcFlag".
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
        return new RelativeArcSegment(x, y, r1, r2, angle, largeArcFlag, sweepFlag);
    }

    @Override
    public RelativeArcSegment asRelativeArcSegment() {
        return this;
    }
}

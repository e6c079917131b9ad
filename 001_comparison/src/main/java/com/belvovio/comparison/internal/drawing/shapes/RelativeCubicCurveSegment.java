/*
 * Mirrors CubicCurveSegment but passes code 7 and letter c, holding an end point x, y and points
 * x1, y1 and x2, y2. Every setter throws when the segment is read-only and ignores a value
 * DomUtils.equals finds unchanged. Otherwise it stores the value and calls raiseEventTyped with
 * the property name. asRelativeCubicCurveSegment returns the segment itself, while
 * asCubicCurveSegment keeps the throwing base behaviour since this class does not extend
 * CubicCurveSegment.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.html.runtime.system.base.DomUtils;

@Internal
@Exposed
public class RelativeCubicCurveSegment extends PathSegment {

    private float x;
    private float y;
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    /**
     * Assigns fields directly, so no events fire and no read-only check runs during construction.
     */
    public RelativeCubicCurveSegment(float x, float y, float x1, float y1, float x2, float y2) {
        super(7, "c");
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Exposed
    public float getX() {
        return x;
    }

    @Exposed
    public void setX(float value) {
        // The read-only check runs first, so writing the current value to a read-only segment
        // still throws.
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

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
    public float getX1() {
        return x1;
    }

    @Exposed
    public void setX1(float x1) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        // setX1(2) on a segment whose x1 is 2 raises nothing; setX1(3) stores 3 and raises "X1".
        if (!DomUtils.equals(this.x1, x1)) {
            this.x1 = x1;
            raiseEventTyped("X1");
        }
    }

    @Exposed
    public float getY1() {
        return y1;
    }

    @Exposed
    public void setY1(float y1) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.y1, y1)){
            this.y1 = y1;
            raiseEventTyped("Y1");
        }
    }

    @Exposed
    public float getX2() {
        return x2;
    }

    @Exposed
    public void setX2(float x2) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.x2, x2)) {
            this.x2 = x2;
            raiseEventTyped("X2");
        }
    }

    @Exposed
    public float getY2() {
        return y2;
    }

    @Exposed
    public void setY2(float y2) {
        if (isReadOnly())
            throw ErrorFactory.noModificationAllowedError();

        if (!DomUtils.equals(this.y2, y2)) {
            this.y2 = y2;
            raiseEventTyped("Y2");
        }
    }

    @Override
    public Object deepClone() {
        return new RelativeCubicCurveSegment(x, y, x1, y1, x2, y2);
    }

    @Override
    public RelativeCubicCurveSegment asRelativeCubicCurveSegment() {
        return this;
    }
}

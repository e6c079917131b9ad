/*
 * Holds one path segment made of an end point x, y and two further points x1, y1 and x2, y2, and
 * passes code 6 and letter C to the base class. Each setter throws when the segment is read-only
 * and does nothing when DomUtils.equals finds the value unchanged. Otherwise it stores the value
 * and calls raiseEventTyped with the property name, such as "X1". deepClone copies the six values
 * into a new instance, and asCubicCurveSegment returns the segment itself.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.html.runtime.system.base.DomUtils;

@Internal
@Exposed
public class CubicCurveSegment extends PathSegment {

    private float x;
    private float y;
    private float x1;
    private float y1;
    private float x2;
    private float y2;

    /**
     * Parameter order is end point first, then x1, y1, then x2, y2; deepClone passes its values in
     * this same order.
     */
    public CubicCurveSegment(float x, float y, float x1, float y1, float x2, float y2) {
        super(6, "C");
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

        // Changing x1 from 2 to 3 stores 3 and raises "X1"; a second setX1(3) finds the values
        // equal and raises nothing.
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
        return new CubicCurveSegment(x, y, x1, y1, x2, y2);
    }

    @Override
    public CubicCurveSegment asCubicCurveSegment() {
        return this;
    }
}

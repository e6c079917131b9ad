/*
 * Holds a path segment with an end point x, y and one further point x2, y2, and passes code 16 and
 * letter S to the base class. Its four setters follow the same read-only check, equality skip and
 * raiseEventTyped call as the other segment classes.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.core.html.runtime.system.base.DomUtils;

@Internal
@Exposed
public class SmoothCurveSegment extends PathSegment {

    private float x;
    private float y;
    private float x2;
    private float y2;

    /**
     * Only the second point is stored; there are no x1 or y1 fields.
     */
    public SmoothCurveSegment(float x, float y, float x2, float y2) {
        super(16, "S");
        this.x = x;
        this.y = y;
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

        // With y2 at 1, setY2(1) raises nothing, while setY2(2) stores 2 and raises "Y2".
        if (!DomUtils.equals(this.y2, y2)) {
            this.y2 = y2;
            raiseEventTyped("Y2");
        }
    }

    @Override
    public Object deepClone() {
        return new SmoothCurveSegment(x, y, x2, y2);
    }

    @Override
    public SmoothCurveSegment asSmoothCurveTo() {
        return this;
    }
}

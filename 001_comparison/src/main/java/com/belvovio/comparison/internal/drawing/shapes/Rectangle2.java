/*
 * Stores two points, (x, y) and (x1, y1), as a path segment built with the fixed code 8 and tag
 * "Q". Reads go straight to the fields. Each setter blocks writes on a read-only segment, then
 * writes and raises a typed event carrying the property name only if DomUtils.equals reports a
 * difference. deepClone produces an unconnected copy, and asRectangle2 returns the instance as
 * this type.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engines.markup.html.platform.system.runtime.DomUtils;
import com.belvovio.comparison.internal.engines.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Exposed;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Internal;

@Internal
@Exposed
public class Rectangle2 extends PathSegment {
    private float x;
    private float y;
    private float x1;
    private float y1;

    /**
     * No check is made on the values; any float is accepted for either point.
     */
    public Rectangle2(float x, float y, float x1, float y1) {
        super(8, "Q");
        this.x = x;
        this.y = y;
        this.x1 = x1;
        this.y1 = y1;
    }

    @Exposed
    public float getX() {
        return this.x;
    }

    @Exposed
    public void setX(float value) {
        // Throwing here, before any comparison, means a read-only segment rejects every
        // assignment, changed or not.
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        if (!DomUtils.equals(Float.valueOf(this.x), Float.valueOf(value))) {
            this.x = value;
            raiseEventTyped("X");
        }
    }

    @Exposed
    public float getY() {
        return this.y;
    }

    @Exposed
    public void setY(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        if (!DomUtils.equals(Float.valueOf(this.y), Float.valueOf(value))) {
            this.y = value;
            raiseEventTyped("Y");
        }
    }

    @Exposed
    public float getX1() {
        return this.x1;
    }

    @Exposed
    public void setX1(float x1) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        // Same rule as x and y, with event "X1": changing x1 from 4.0 to 6.0 stores 6.0 and raises
        // "X1", while assigning 4.0 again raises nothing.
        if (!DomUtils.equals(Float.valueOf(this.x1), Float.valueOf(x1))) {
            this.x1 = x1;
            raiseEventTyped("X1");
        }
    }

    @Exposed
    public float getY1() {
        return this.y1;
    }

    @Exposed
    public void setY1(float y1) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        if (!DomUtils.equals(Float.valueOf(this.y1), Float.valueOf(y1))) {
            this.y1 = y1;
            raiseEventTyped("Y1");
        }
    }

    @Override
    public Object deepClone() {
        // The copy's read-only state is not copied from this instance; it comes from PathSegment's
        // constructor.
        return new Rectangle2(this.x, this.y, this.x1, this.y1);
    }

    @Override // com.belvovio.comparison.internal.drawing.shapes.PathSegment
    public Rectangle2 asRectangle2() {
        return this;
    }
}

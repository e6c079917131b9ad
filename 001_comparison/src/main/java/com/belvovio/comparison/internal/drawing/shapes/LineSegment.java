/*
 * Stores two points, (x, y) and (x2, y2), as a path segment created with the fixed code 17 and tag
 * "s". Getters return the fields directly. Setters refuse writes on a read-only segment, and on a
 * real change they store the value and raise a typed event named after the property. deepClone and
 * asLineSegment let callers copy the segment or view it as this concrete type.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engines.markup.html.platform.system.runtime.DomUtils;
import com.belvovio.comparison.internal.engines.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Exposed;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Internal;

@Internal
@Exposed
public class LineSegment extends PathSegment {
    private float x;
    private float y;
    private float x2;
    private float y2;

    /**
     * The four floats are kept exactly as passed; nothing relates the second point to the first.
     */
    public LineSegment(float x, float y, float x2, float y2) {
        super(17, "s");
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Exposed
    public float getX() {
        return this.x;
    }

    @Exposed
    public void setX(float value) {
        // The read-only test precedes the equality test, so a read-only segment throws even when
        // the new value equals the old one.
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
    public float getX2() {
        return this.x2;
    }

    @Exposed
    public void setX2(float x2) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        // The second point raises its own event names, "X2" and "Y2", so a listener can tell which
        // coordinate moved.
        if (!DomUtils.equals(Float.valueOf(this.x2), Float.valueOf(x2))) {
            this.x2 = x2;
            raiseEventTyped("X2");
        }
    }

    @Exposed
    public float getY2() {
        return this.y2;
    }

    @Exposed
    public void setY2(float y2) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        if (!DomUtils.equals(Float.valueOf(this.y2), Float.valueOf(y2))) {
            this.y2 = y2;
            raiseEventTyped("Y2");
        }
    }

    /**
     * Floats are primitives, so the copy shares nothing with this segment and later setter calls
     * on either one leave the other untouched.
     */
    @Override
    public Object deepClone() {
        return new LineSegment(this.x, this.y, this.x2, this.y2);
    }

    @Override // com.belvovio.comparison.internal.drawing.shapes.PathSegment
    public LineSegment asLineSegment() {
        return this;
    }
}

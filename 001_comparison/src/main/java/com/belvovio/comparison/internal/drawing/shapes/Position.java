/*
 * Holds one x,y point as a path segment whose kind is fixed by code 4 and tag "L", passed to
 * PathSegment. Each setter rejects writes on a read-only segment. It then stores the value and
 * raises a typed event named after the property only when DomUtils.equals finds the value changed.
 * deepClone rebuilds a separate instance from the two coordinates.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engines.markup.html.platform.system.runtime.DomUtils;
import com.belvovio.comparison.internal.engines.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Exposed;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Internal;

@Internal
@Exposed
public class Position extends PathSegment {
    private float x;
    private float y;

    public Position(float x, float y) {
        super(4, "L");
        this.x = x;
        this.y = y;
    }

    @Exposed
    public float getX() {
        return this.x;
    }

    @Exposed
    public void setX(float value) {
        // This check comes before the equality test, so even a no-op assignment on a read-only
        // segment throws.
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

    @Override
    public Object deepClone() {
        return new Position(this.x, this.y);
    }

    /**
     * Returns this same instance, letting code that holds a PathSegment reach x and y without a
     * cast.
     */
    @Override // com.belvovio.comparison.internal.drawing.shapes.PathSegment
    public Position asPosition() {
        return this;
    }
}

/*
 * Holds a single y value as a path segment with the fixed code 14 and tag "V". setY refuses writes
 * on a read-only segment and raises a "Y" event only when DomUtils.equals reports a change.
 * deepClone copies y into a new instance.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engines.markup.html.platform.system.runtime.DomUtils;
import com.belvovio.comparison.internal.engines.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Exposed;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Internal;

@Internal
@Exposed
public class YCoordinate extends PathSegment {
    private float y;

    public YCoordinate(float y) {
        super(14, "V");
        this.y = y;
    }

    @Exposed
    public float getY() {
        return this.y;
    }

    @Exposed
    public void setY(float value) {
        // The read-only test comes first, so even an unchanged y throws on a read-only segment.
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
        return new YCoordinate(this.y);
    }

    @Override // com.belvovio.comparison.internal.drawing.shapes.PathSegment
    public YCoordinate asYCoordinate() {
        return this;
    }
}

/*
 * Holds a single x value as a path segment created with the fixed code 13 and tag "h". setX throws
 * on a read-only segment, and otherwise stores and raises an "X" event only for a changed value.
 * deepClone builds a separate instance from x.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engines.markup.html.platform.system.runtime.DomUtils;
import com.belvovio.comparison.internal.engines.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Exposed;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Internal;

@Internal
@Exposed
public class XOffset extends PathSegment {
    private float x;

    public XOffset(float x) {
        super(13, "h");
        this.x = x;
    }

    @Exposed
    public float getX() {
        return this.x;
    }

    @Exposed
    public void setX(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        // Setting x from 1.0 to 1.0 does nothing; setting it to 1.5 stores it and raises "X".
        if (!DomUtils.equals(Float.valueOf(this.x), Float.valueOf(value))) {
            this.x = value;
            raiseEventTyped("X");
        }
    }

    @Override
    public Object deepClone() {
        return new XOffset(this.x);
    }

    @Override // com.belvovio.comparison.internal.drawing.shapes.PathSegment
    public XOffset asXOffset() {
        return this;
    }
}

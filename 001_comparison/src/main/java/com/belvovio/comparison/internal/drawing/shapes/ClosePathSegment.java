/*
 * Defines the segment with no coordinates, code 1 and letter z; it has no setters, so its only
 * state is what the base class keeps.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;

@Internal
@Exposed
public class ClosePathSegment extends PathSegment {

    public ClosePathSegment() {
        super(1, "z");
    }

    @Override
    public Object deepClone() {
        return new ClosePathSegment();
    }

    @Override
    public ClosePathSegment asClosePathSegment() {
        return this;
    }
}

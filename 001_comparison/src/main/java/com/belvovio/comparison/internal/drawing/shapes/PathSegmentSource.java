/*
 * Declares two getters, getFirstPoint and getSecondPoint, each returning a ShapeCollection2.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;

@Internal
@Exposed
public interface PathSegmentSource {
    @Exposed
    ShapeCollection2 getFirstPoint();

    @Exposed
    ShapeCollection2 getSecondPoint();
}

package com.belvovio.comparison.elements2.properties;

import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.mk;

/**
 * Style properties of a slide. A slide's look comes from its shapes, which are compared on their
 * own, so it has no properties of its own to compare.
 */
public class RenderableProperties implements PropertyAccessor {
    public RenderableProperties(mk slide) {
    }
}

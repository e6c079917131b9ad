/*
 * Declares the "transform" property with the TRANSFORM value type and the typeIs9 predicate.
 */
package com.belvovio.comparison.internal.css;

final class TransformProperty extends CssProperty {

    TransformProperty() {
        super("transform", false, CssValueType.TRANSFORM, NodePredicates.typeIs9);
    }
}

/*
 * Declares the integer CSS property mso-outline-level, accepting values that match either of two
 * node predicates.
 */
package com.belvovio.comparison.internal.css;

final class OutlineLevelProperty extends CssProperty {
    OutlineLevelProperty() {
        super("mso-outline-level", false, CssValueType.INTEGER, NodePredicates.anyOfPredicates(NodePredicates.singleType(CssValueType.INTEGER), NodePredicates.typeNonNeg3));
    }
}

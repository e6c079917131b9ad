package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

final class OutlineLevelProperty extends CssProperty {
    OutlineLevelProperty() {
        // A value is accepted if it is an integer or if typeNonNeg3 matches it.
        super("mso-outline-level", false, CssValueType.INTEGER, NodePredicates.anyOfPredicates(NodePredicates.singleType(CssValueType.INTEGER), NodePredicates.typeNonNeg3));
    }
}

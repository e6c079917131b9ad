// Stand-in for the engine's field as the tree's css files name it (internal.css.FieldBase), which
// stands nowhere in the tree: the same field as engine.core.css.FieldItem, from its start mark.
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.engine.core.css.FieldItem;

public class FieldBase extends FieldItem {
    public FieldBase(cS start) {
        super(start);
    }

    /** The start mark of the field. */
    DocNode getNode() {
        return getStart();
    }
}

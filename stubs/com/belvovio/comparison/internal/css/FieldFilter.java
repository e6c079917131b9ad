// Stand-in for the engine's interface of a field start mark (internal.css.FieldFilter), which
// stands nowhere in the tree: the mark gives the field it starts (engine.core.css.TextXForm).
package com.belvovio.comparison.internal.css;

public interface FieldFilter {
    FieldBase getField();
}

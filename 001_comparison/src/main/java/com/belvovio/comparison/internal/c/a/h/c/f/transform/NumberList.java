/*
 * Holds an ordered list of Number items. deepClone builds a new list and adds a deep clone of each
 * item in iteration order, so the copy holds its own Number objects; an empty list yields an empty
 * copy.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Sequence;
import com.belvovio.comparison.internal.c.a.h.c.f.a.ElementList;

/**
 * A list of number objects.
 */
@Internal
@Exposed
@Sequence
public class NumberList extends ElementList<Number> {

    @Override
    public Object deepClone() {
        NumberList result = new NumberList();
        for(Number item : this) {
            result.addItem((Number)item.deepClone());
        }
        return result;
    }
}

/*
 * Holds an ordered list of Length2 items. deepClone builds a new list and adds a deep clone of
 * each item in iteration order, so the copy holds its own Length2 objects; an empty list yields an
 * empty copy.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Sequence;
import com.belvovio.comparison.internal.c.a.h.c.f.a.ElementList;

/**
 * A list of length objects.
 */
@Internal
@Exposed
@Sequence
public class LengthList extends ElementList<Length2> {

    @Override
    public Object deepClone() {
        LengthList result = new LengthList();
        for(Length2 item : this) {
            result.addItem((Length2)item.deepClone());
        }

        return result;
    }
}

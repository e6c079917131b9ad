/*
 * Holds an ordered list of Point2 items. deepClone builds a new list and adds a deep clone of each
 * point in iteration order, so the copy holds its own Point2 objects; an empty list yields an
 * empty copy.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Sequence;
import com.belvovio.comparison.internal.c.a.h.c.f.a.ElementList;

/**
 * A list of 2D point objects.
 */
@Internal
@Exposed
@Sequence
public class PointList extends ElementList<Point2> {
    
    @Override    
    public Object deepClone() {
        PointList result = new PointList();
        for(Point2 item : this) {
            result.addItem((Point2)item.deepClone());
        }
        return result;
    }
}

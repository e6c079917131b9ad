/*
 * A list of PathSegment items built on ElementList, whose deepClone copies the segments themselves
 * rather than sharing them.
 */
package com.belvovio.comparison.internal.drawing.shapes;

import java.util.Iterator;

import com.belvovio.comparison.internal.engines.markup.html.platform.system.runtime.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Exposed;
import com.belvovio.comparison.internal.engines.markup.html.core.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.a.ElementList;

@Internal
@Exposed
public class ShapeCollection2 extends ElementList<PathSegment> {
    public ShapeCollection2() {
    }

    public ShapeCollection2(ItemCollection<PathSegment> items) {
        super(items);
    }

    @Override
    public Object deepClone() {
        // Starts empty and appends each segment's own deepClone in iteration order. An empty list
        // yields an empty copy, and a null item would throw NullPointerException at the deepClone
        // call.
        ShapeCollection2 result = new ShapeCollection2();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            result.addItem((PathSegment) ((PathSegment) iterator.next()).deepClone());
        }
        return result;
    }
}

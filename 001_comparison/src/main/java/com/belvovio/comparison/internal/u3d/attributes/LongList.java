/*
 * Builds a sorted list of Long values ordered by LongComparator, which puts the largest first.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.shaded.engine.cad.core.imaging.SortedList;

public class LongList extends SortedList<Long> {
    public LongList() {
        super(Long.class, new LongComparator());
    }
}

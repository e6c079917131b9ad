/*
 * Orders SortItem values by comparing their sort keys through NumberParser.compare; the raw
 * Comparator overload casts both arguments, so a non-SortItem element throws ClassCastException.
 */
package com.belvovio.comparison.internal.cad.dwg.read;

import com.belvovio.comparison.internal.cad.dwg.model.SortItem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

import java.util.Comparator;

class HandleComparator implements Comparator {
    public int compare(SortItem first, SortItem second) {
        return NumberParser.compare(first.getSortKey(), second.getSortKey());
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((SortItem) first, (SortItem) second);
    }
}

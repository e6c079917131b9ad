/*
 * Holds an ordered list of groupings, each a map from an EncodingHelper key to a SortDirection,
 * and exposes them only through iteration.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.query.ordering.SortDirection;
import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.text.encoding.EncodingHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GroupList implements Iterable<Map<EncodingHelper, SortDirection>> {

    private List<Map<EncodingHelper, SortDirection>> groups = new ArrayList<Map<EncodingHelper, SortDirection>>();

    /**
     * Protected in a final class, so only code in this package can create one.
     */
    protected GroupList() {
    }

    /**
     * Hands out the backing list's iterator, so its remove alters the groups.
     */
    public Iterator<Map<EncodingHelper, SortDirection>> iterator() {
        return groups.iterator();
    }

}

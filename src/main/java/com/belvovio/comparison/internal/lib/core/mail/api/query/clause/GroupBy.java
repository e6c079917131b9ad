/*
 * Holds GROUP BY items in an ArrayList that keeps them in insertion order. The list reference is
 * final and starts empty.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

import java.util.ArrayList;
import java.util.List;

/**
 * GROUP BY expression.
 */
public final class GroupBy {

    private final List<GroupByItem> items = new ArrayList<>();

    /**
     * GROUP BY item.
     */
    public static final class GroupByItem {
    }
}

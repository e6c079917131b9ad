package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Aggregate result
 */
public final class Aggregate {

    /**
     * Aggregate result item
     */
    public static final class AggregateItem {
    }
}

/*
 * QueryParts cannot be created from outside the class. Its builder gathers names and values in two
 * separate lists, each starting empty.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts of a query.
 */
public final class QueryParts {
    private QueryParts() {
    }

    /**
     * Builder for QueryParts.
     */
    public static final class QueryPartsBuilder {

        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();
    }
}

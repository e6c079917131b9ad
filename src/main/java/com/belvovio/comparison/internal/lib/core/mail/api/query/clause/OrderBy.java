package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

import java.util.ArrayList;
import java.util.List;

/**
 * Order by specification for ordering query results.
 */
public final class OrderBy {

    private String text;

    @Override
    public String toString() {
        // Returns the stored text as is, which is null if never set.
        return text;
    }

    /**
     * Order by builder.
     */
    public static final class OrderByBuilder {


        /**
         * Field lists start empty and their references are fixed.
         */
        private final List<String> fields = new ArrayList<>();
        private int offset = -1;
        private int limit = -1;
        private final List<String> orderFields = new ArrayList<>();

    }

    /**
     * Sort direction for order by.
     */
    public enum SortDirection {

        /**
         * Ascending order.
         */
        ASC("asc"),

        /**
         * Descending order.
         */
        DESC("desc");

        /**
         * Lowercase keyword for each direction, e.g. DESC holds "desc".
         */
        private final String keyword;

        SortDirection(String keyword) {
            this.keyword = keyword;
        }

    }
}

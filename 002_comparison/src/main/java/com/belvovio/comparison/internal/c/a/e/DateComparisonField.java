/*
 * A ComparisonField for dates, built from a field name and a query builder.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class DateComparisonField extends ComparisonField {

    DateComparisonField(String fieldName, MailQueryBuilder queryBuilder) {
        super(fieldName, queryBuilder);
    }
}

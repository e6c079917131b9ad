package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents a search expression field of boolean type.
 */
public final class BoolComparisonField extends ComparisonField
{
    /**
     * Initializes a new instance of the class.
     *
     * @param name    Name of the field.
     * @param builder Reference to the query builder that owns this field.
     */
    BoolComparisonField(String name, MailQueryBuilder builder)
    {
        super(name, builder);
    }
}

/*
 * Wraps one ComparisonField and exposes it as a specific field type, or builds an exists condition
 * from it.
 */
package com.belvovio.comparison.internal.c.a.e;

public class ComparisonFieldAdapter
{

    private ComparisonField field;

    /**
     * Each typed getter is a plain cast, so asking for the wrong kind of field throws
     * ClassCastException.
     */
    public final StringField getAsString()
    {
        return (StringField) field;
    }
    public final DateTimeField getAsDateTime()
    {
        return (DateTimeField) field;
    }
    public final IntegerField getAsInteger()
    {
        return (IntegerField) field;
    }
    public final FloatingField getAsFloating()
    {
        return (FloatingField) field;
    }
    public final BooleanField getAsBoolean()
    {
        return (BooleanField) field;
    }
    public final BinaryField getAsBinary()
    {
        return (BinaryField) field;
    }

    public final QueryExpression exists(boolean value)
    {
        return field.buildExistsCondition(value);
    }
}

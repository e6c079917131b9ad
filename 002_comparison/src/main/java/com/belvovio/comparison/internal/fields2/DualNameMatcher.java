/*
 * Matches an attribute value against two configurable names and returns kind 2 when either name
 * equals it, otherwise 0. A name that StringValidator.hasText rejects never matches.
 */
package com.belvovio.comparison.internal.fields2;

/**
 * Name matching against two names that both give the same match kind.
 */
final class DualNameMatcher extends NameMatcher
{
    private String primaryName;
    private String secondaryName;

    DualNameMatcher()
    {
        super();
    }

    public final void setPrimaryName(String value)
    {
        primaryName = value;
    }

    public final void setSecondaryName(String value)
    {
        secondaryName = value;
    }

    @Override
    public final int matchKind(String attributeValue)
    {
        // The primary name is checked first, but both branches return 2, so the order never
        // changes the result.
        if (isSameValue(attributeValue, primaryName))
        {
            return 2;
        }

        if (isSameValue(attributeValue, secondaryName))
        {
            return 2;
        }

        return 0;
    }
}

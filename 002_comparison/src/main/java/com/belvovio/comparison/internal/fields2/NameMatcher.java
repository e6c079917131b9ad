/*
 * Base for matchers that classify an attribute value as an integer match kind by comparing it with
 * configured names through isSameValue.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringValidator;

/**
 * Base name matcher.
 */
abstract class NameMatcher
{
    /**
     * Applies the name matching logic to an attribute name.
     */
    public abstract int matchKind(String attributeValue);

    /**
     * Both strings must pass StringValidator.hasText before StringCompare.equals runs, so a string
     * without text on either side never counts as equal.
     */
    protected static boolean isSameValue(String candidateName, String referenceName)
    {
        if (!StringValidator.hasText(candidateName))
        {
            return false;
        }

        if (!StringValidator.hasText(referenceName))
        {
            return false;
        }

        return StringCompare.equals(candidateName, referenceName);
    }
}

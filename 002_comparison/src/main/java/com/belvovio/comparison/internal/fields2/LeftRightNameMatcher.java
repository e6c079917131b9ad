/*
 * Classifies an attribute value by which of two configurable names it equals: the left name gives
 * kind 1, the right name kind 2, and neither gives 0.
 */
package com.belvovio.comparison.internal.fields2;

/**
 * Name matching against two names that give different match kinds.
 */
final class LeftRightNameMatcher extends NameMatcher
{
    private String leftName;
    private String rightName;

    LeftRightNameMatcher()
    {
        super();
    }

    public final void setLeftName(String value)
    {
        leftName = value;
    }

    public final void setRightName(String value)
    {
        rightName = value;
    }

    @Override
    public final int matchKind(String attributeValue)
    {
        // The left name is tested first, so when both names are equal a match reports 1, never 2.
        if (isSameValue(attributeValue, leftName))
        {
            return 1;
        }

        if (isSameValue(attributeValue, rightName))
        {
            return 2;
        }

        return 0;
    }
}

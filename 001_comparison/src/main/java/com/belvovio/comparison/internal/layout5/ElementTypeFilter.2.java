/*
 * Accepts a ComparisonElement only when the integer it stores under TypeTags.integerTag1 equals
 * the type fixed at construction. matches casts its argument, so a non-ComparisonElement raises
 * ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

class ElementTypeFilter implements Filter
{
    public ElementTypeFilter(int type)
    {
        expectedType = type;
    }

    public final boolean accepts(ComparisonElement node)
    {
        return expectedType == (node.get(TypeTags.integerTag1.copy())).intValue();
    }
    private final int expectedType;

    @Override
    public boolean matches(Object sheet)
    {
        return accepts((ComparisonElement)sheet);
    }
}

package com.belvovio.comparison.internal.layout5;

/**
 * Filter that accepts elements meeting both criteria:
 * <ul>
 *   <li>the {@link TypeTags#objectTag110} flag is set</li>
 *   <li>the {@link TypeTags#integerTag71} value is {@code 0}</li>
 * </ul>
 */
class VisibleUnlockedFilter implements Filter
{
    /**
     * Tests whether the element passes this filter.
     *
     * @param tree element to evaluate
     * @return {@code true} if both conditions hold; {@code false} otherwise
     */
    public final boolean accepts(ComparisonElement tree)
    {
        return isVisibleUnlocked(tree);
    }

    /**
     * Reads the two values from {@code node} and returns their conjunction.
     *
     * @param node element (must not be null)
     * @return {@code true} when the flag is set and the value is zero
     */
    public static boolean isVisibleUnlocked(ComparisonElement node)
    {
        boolean visible = node.getValue(TypeTags.objectTag110.copy()).getLeft();
        if( !visible )
        {
            return false;
        }

        int locked = node.getValue(TypeTags.integerTag71.copy()).intValue();
        return locked == 0;
    }

    @Override
    public boolean test(Object obj) { return accepts((ComparisonElement) obj); }
}

/*
 * Accepts an element when any of four checks holds. The checks run in order and stop at the first
 * that passes, and the object overload casts its argument and delegates.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.core.Bound;
import com.belvovio.comparison.internal.layout5.platform.core.DateTime;

/**
 * Accepts elements that match any of the tag conditions.
 */
class TagFilter implements Filter
{
    public final boolean matches(ComparisonElement element)
    {
        // When the attribute pair test fails, the element is accepted at once, without reading the
        // two date nodes or the list attribute.
        if (!BooleanPair.isBoth(element.getAttribute(TypeTags.objectTag98.getTag())))
            return true;
        if (DateTime.sameInstant(element.getNode(TypeTags.dateTag12).getBounds(), DateTime.EPOCH.getValue()))
            return true;
        if (DateTime.sameInstant(element.getNode(TypeTags.dateTag13).getBounds(), DateTime.EPOCH.getValue()))
            return true;
        return Bound.contains(element.getAttribute(TypeTags.listTag14.getTag()).getIndex(), Bound.FULL);
    }

    @Override
    public boolean accept(Object element)
    {
        return this.matches((ComparisonElement) element);
    }
}

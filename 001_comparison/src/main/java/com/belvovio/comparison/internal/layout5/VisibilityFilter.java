/*
 * Accepts a ComparisonElement only when its objectTag110 attribute is true, its objectTag98
 * attribute is not, and it has no secondary items. The Object overload casts its argument, so any
 * other type throws ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

class VisibilityFilter implements Filter {
    public final boolean isVisible(ComparisonElement item) {
        if (!item.getAttribute(TypeTags.objectTag110.getKey()).isTrue()) {
            return false;
        }
        if (item.getAttribute(TypeTags.objectTag98
                .getKey()).isTrue()) {
            return false;
        }
        return !item.hasSecondaryItems();
    }

    @Override
    public boolean accept(Object item) {
        return isVisible((ComparisonElement) item);
    }
}

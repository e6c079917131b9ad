package com.belvovio.comparison.internal.layout5;

/** Accepts elements whose objectTag110 flag is set, whose objectTag98 flag is not set and that are not excluded. */
class ActiveFilter implements Filter {

    public final boolean isActive(ComparisonElement element) {
        if (!element.getAttribute(TypeTags.objectTag110.getKey()).isSet()) {
            return false;
        }
        if (element.getAttribute(TypeTags.objectTag98.getKey()).isSet()) {
            return false;
        }
        return !element.isExcluded();
    }

    @Override
    public boolean accept(Object o) {
        return isActive((ComparisonElement) o);
    }
}

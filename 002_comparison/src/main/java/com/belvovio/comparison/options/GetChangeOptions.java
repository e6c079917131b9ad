package com.belvovio.comparison.options;

import com.belvovio.comparison.result.ChangeType;

/**
 * Represents the options for getting changes.
 */
public class GetChangeOptions {

    /**
     * Gets the filter.
     *
     * @return The filter.
     */
    public final ChangeType getFilter() {
        return this.filter;
    }

    /**
     * Sets the filter.
     *
     * @param value The filter.
     */
    public final void setFilter(ChangeType value) {
        this.filter = value;
    }

    /**
     * Starts as ChangeType.NONE, so the filter is null only if null is set explicitly.
     */
    private ChangeType filter = ChangeType.NONE;
}

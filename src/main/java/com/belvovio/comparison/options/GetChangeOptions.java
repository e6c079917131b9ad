package com.belvovio.comparison.options;

import com.belvovio.comparison.result.ChangeType;

/**
 * Holds the change-type filter. It starts as ChangeType.NONE, and setFilter accepts any value,
 * including null.
 */
public class GetChangeOptions {
    private ChangeType filter = ChangeType.NONE;

    /**
     * Filter of change(s) type
     * @return ChangeType filter
     */
    public final ChangeType getFilter(){
        return this.filter;
    }

    /**
     * Set filter of change(s) type
     * @param value ChangeType filter
     */
    public final void setFilter(ChangeType value){
        this.filter = value;
    }
}

package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned join strings.
 */
public interface Joined {

    /**
     * Getter to the join string assigned to the item.
     *
     * @return Assigned join
     */
    String getJoin();

    /**
     * Setter of the join string assigned to the item.
     *
     * @param newValue Join string to be assigned.
     */
    void setJoin(String newValue);
}

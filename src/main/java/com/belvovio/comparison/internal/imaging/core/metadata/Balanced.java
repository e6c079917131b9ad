package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned balances.
 */
public interface Balanced {

    /**
     * Getter of the item balance assignment.
     *
     * @return Assigned balance.
     */
    String getBalance();

    /**
     * Setter of the item balance assignment.
     *
     * @param newValue Balance to be assigned.
     */
    void setBalance(String newValue);
}

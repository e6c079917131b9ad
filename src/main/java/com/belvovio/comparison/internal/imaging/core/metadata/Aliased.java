package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned aliases.
 */
public interface Aliased {

    /**
     * Getter of the alias assigned to the item.
     *
     * @return Assigned alias.
     */
    String getAlias();

    /**
     * Setter of the alias assigned to the item.
     *
     * @param newValue Alias to be assigned.
     */
    void setAlias(String newValue);
}

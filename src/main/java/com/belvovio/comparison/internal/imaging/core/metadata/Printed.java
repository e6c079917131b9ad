package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned description of the last print operation.
 */
public interface Printed {

    /**
     * Getter of the of the last print operation description assigned to the item.
     *
     * @return Printed.
     */
    String getPrintedBy();

    /**
     * Setter of the of the last print operation description assigned to the item.
     *
     * @param newValue Description to be assigned.
     */
    void setPrintedBy(String newValue);
}

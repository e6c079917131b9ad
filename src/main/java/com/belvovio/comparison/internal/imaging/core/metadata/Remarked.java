package com.belvovio.comparison.internal.imaging.core.metadata;

/**
 * Metadata interface for items with assigned remark strings.
 */
public interface Remarked {

    /**
     * Getter to the remark string assigned to the item.
     *
     * @return Assigned  remark
     */
    String getRemark();

    /**
     * Setter of the remark string assigned to the item.
     *
     * @param newValue Remark string to be assigned.
     */
    void setRemark(String newValue);
}

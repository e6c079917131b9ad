package com.belvovio.comparison.words.api.nodes;

import com.belvovio.comparison.result.ChangeType;

/**
 * Interface allowing tracking changes between two versions of the document model.
 *
 */
public interface ChangeTracked {
    /**
     * Gets the observed change type.
     *
     * @return Observed change type.
     */
    ChangeType getChangeType();

    /**
     * Sets the observed change type.
     *
     * @param value Observed change type.
     */
    void setChangeType(ChangeType value);

    /**
     * Matches this node with another.
     *
     * @param compareWith Node to compare this with.
     * @return true if this node is matched with another node, otherwise returns false.
     */
    boolean matches(ChangeTracked compareWith);
}

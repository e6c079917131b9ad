package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.core.tools.framework.utils.common.Public;

/**
 * Represents {@link IComparisonDocument} office math.
 */
@Deprecated
public interface IComparisonOfficeMath extends IComparisonCompositeNode {
    /**
     * Returns position of the shape in shape collection. Zero based.
     *
     * @return position of the shape in shape collection.
     */
    @Public
    int getPosition();

    /**
     * Sets the position of the shape.
     *
     * @param value the position of the shape.
     */
    @Public
    void setPosition(int value);

    /**
     * Deep clone node
     *
     * @return deep cloned node of current
     */
    @Public
    IComparisonOfficeMath deepClone();
}

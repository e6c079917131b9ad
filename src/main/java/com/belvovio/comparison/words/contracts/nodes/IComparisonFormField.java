package com.belvovio.comparison.words.contracts.nodes;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Represents {@link IComparisonDocument} form field.
 */
@Deprecated
public interface IComparisonFormField extends IComparisonNode {
    /**
     * Returns type of form field.
     *
     * @return type of form field.
     */
    @Public
    int getTypeFormField();

    /**
     * Returns form field result.
     *
     * @return form field result.
     */
    @Public
    String getResult();

    /**
     * Returns whether the check box form field is checked.
     *
     * @return whether the check box form field is checked.
     */
    @Public
    boolean getChecked();
}

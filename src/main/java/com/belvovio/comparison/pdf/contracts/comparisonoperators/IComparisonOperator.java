/*
 * Declares a comparison operator with its own toString and a settable page number.
 */
package com.belvovio.comparison.pdf.contracts.comparisonoperators;

import com.belvovio.comparison.internal.utils.common.Public;

@Deprecated
public interface IComparisonOperator {
    @Override
    @Public
    String toString();

    @Public
    int getNumberPage();

    @Public
    void setNumberPage(int pageNum);
}

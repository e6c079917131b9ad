package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.utils.common.Public;

@Deprecated
public interface IComparisonXImage {

    /**
     * Gets number of page where the object is located.
     *
     * @return System.Int32.
     */
    @Public
    int getNumberPage();

    /**
     * The page number is the only member of this contract.
     */
    @Public
    void setNumberPage(int value);
}

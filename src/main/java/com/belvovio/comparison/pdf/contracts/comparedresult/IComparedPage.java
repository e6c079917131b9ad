/*
 * Describes one compared page by an int change code and its IComparedOperator entries.
 */
package com.belvovio.comparison.pdf.contracts.comparedresult;

import com.belvovio.comparison.internal.utils.common.Public;

import java.util.List;

@Deprecated
public interface IComparedPage {
    @Public
    int getTypeChanged();

    @Public
    List<IComparedOperator> getContents();
}

/*
 * Exposes two int codes per compared operator: operator type and change type.
 */
package com.belvovio.comparison.pdf.contracts.comparedresult;

import com.belvovio.comparison.internal.utils.common.Public;

@Deprecated
public interface IComparedOperator {
    @Public
    int getTypeOperator();

    @Public
    int getTypeChanged();
}

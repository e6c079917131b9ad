/*
 * Holds a formula reference and a boolean flag; both are set only in the constructor and read back
 * through getters.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.FormulaRef;

final class FlaggedValue {

    private FormulaRef ref;
    private boolean flag;

    FlaggedValue(FormulaRef theRef, boolean theFlag) {
        this.ref = theRef;
        this.flag = theFlag;
    }

    final FormulaRef getRef() { return this.ref; }

    final boolean isFlag() { return this.flag; }
}

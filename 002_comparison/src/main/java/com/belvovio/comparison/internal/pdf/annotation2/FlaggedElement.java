/*
 * Element2 subtype whose constructor sets elementType to 9, with a flag read through isFlag.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class FlaggedElement extends Element2 {
    private boolean flag = false;
    java.lang.String label;

    boolean isFlag() {
        return flag;
    }

    public FlaggedElement() { elementType = 9; }
}

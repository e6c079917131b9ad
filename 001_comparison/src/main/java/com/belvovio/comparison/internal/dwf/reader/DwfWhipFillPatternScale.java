/*
 * Returns 1 when the last opcode read was exactly (FillPatternScale, otherwise 0.
 */
package com.belvovio.comparison.internal.dwf.reader;

public class DwfWhipFillPatternScale extends DwfWhipCachedValueObject {
    @Override
    public int computeValue() {
        int n = 0;
        if ("(FillPatternScale".equals(this.getOpcodeName())) {
            n = 1;
        }
        return n;
    }
}

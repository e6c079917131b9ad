/*
 * Returns 1 when the last opcode read was exactly (Units, otherwise 0.
 */
package com.belvovio.comparison.internal.dwf.reader;

public class DwfWhipUnits extends DwfWhipCachedValueObject {
    @Override
    public int computeValue() {
        int n = 0;
        if ("(Units".equals(this.getOpcodeName())) {
            n = 1;
        }
        return n;
    }
}

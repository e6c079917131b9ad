/*
 * Reads an opcode with optioncodes allowed and reports an int that subclasses derive from the
 * opcode name just read.
 */
package com.belvovio.comparison.internal.dwf.reader;

public class DwfWhipCachedValueObject extends DwfWhipOpcodeParser {
    private int cachedValue;

    public DwfWhipCachedValueObject() {
        this.cachedValue = -1;
    }

    public int getValue() {
        // -1 is the constructor's marker for no cached value, so computeValue decides the result.
        if (this.cachedValue == -1) {
            return this.computeValue();
        }
        return this.cachedValue;
    }

    public int computeValue() {
        return 0;
    }

    public void parseFrom(final DwfWhipReader2 dwfWhipReader2) {
        super.readOpcode(dwfWhipReader2, true);
    }
}

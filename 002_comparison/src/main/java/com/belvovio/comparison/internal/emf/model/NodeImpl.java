package com.belvovio.comparison.internal.emf.model;

public final class NodeImpl extends NodeBase {

    private int value;

    private int high;

    private int low;

    // region Properties

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
        // Splits the low byte into two nibbles; for 0x5A, high is 5 and low is 10.
        high = (value >> 4) & 0x0f;
        low = value & 0x0f;
    }

    // endregion
}

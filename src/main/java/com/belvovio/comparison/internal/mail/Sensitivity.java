package com.belvovio.comparison.internal.mail;

/**
 * Represents message sensitivity constants for messages.
 */
public enum Sensitivity {
    /**
     * No sensitivity level.
     */
    None(0),

    /**
     * Normal.
     */
    Normal(1),

    /**
     * Personal.
     */
    Personal(2),

    /**
     * Private.
     */
    Private(3),

    /**
     * Company confidential.
     */
    CompanyConfidential(4);

    private int value;

    Sensitivity(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}

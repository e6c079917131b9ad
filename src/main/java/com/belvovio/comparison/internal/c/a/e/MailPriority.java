package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents the priority levels for the MailMessage class.
 */
public enum MailPriority {
    Normal(0),
    Low(1),
    High(2);

    private int value;

    MailPriority(int value) {
        this.value = value;
    }

    //The underlying integer value of the current MailPriority.
    public int getValue() {
        return this.value;
    }
}

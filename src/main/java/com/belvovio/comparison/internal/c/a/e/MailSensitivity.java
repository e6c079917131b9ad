package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents the sensitivity levels for the MailMessage class.
 */
public enum MailSensitivity {
    None(0),
    Normal(1),
    Personal(2),
    Private(3),
    CompanyConfidential(4);

    private int value;

    MailSensitivity(int value) {
        this.value = value;
    }

    //The underlying integer value of the current MailSensitivity.
    public int getValue() {
        return this.value;
    }
}

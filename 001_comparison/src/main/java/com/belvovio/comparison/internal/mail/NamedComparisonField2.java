/*
 * ComparisonField subclass whose package-private constructor passes the value and message
 * unchanged to the base.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Represents a comparison field.
 */
public final class NamedComparisonField2 extends ComparisonField {
    NamedComparisonField2(String value, MailMessage3 message) {
        super(value, message);
    }
}

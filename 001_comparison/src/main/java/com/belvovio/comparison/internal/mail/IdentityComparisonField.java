package com.belvovio.comparison.internal.mail;

/**
 * A comparison field built from a key and a message.
 */
public final class IdentityComparisonField extends ComparisonField {
    /**
     * Initializes a new instance of the {@link IdentityComparisonField} class.
     *
     * @param key     Identity key
     * @param message Message to get data from
     */
    IdentityComparisonField(String key, MailMessage3 message) {
        super(key, message);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current {@link Object}
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

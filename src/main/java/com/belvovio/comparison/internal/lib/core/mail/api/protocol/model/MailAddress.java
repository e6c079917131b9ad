package com.belvovio.comparison.internal.lib.core.mail.api.protocol.model;

/**
 * Represents an email address with optional display name.
 */
public final class MailAddress {

    private String name;
    private String address;

    @Override
    public String toString() {
        // With a name this gives "name <address>"; a null or empty name yields the address alone.
        return name != null && !name.isEmpty()
                ? name + " <" + address + ">"
                : address;
    }
}

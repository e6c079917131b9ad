/*
 * Exposes two query fields, a creation time and a display name, each built with a decoded name
 * around a query owner. Each constructor fills only its own pair of fields. The package one binds
 * its pair to the given ContactEntityModel and leaves the deprecated getters returning null. The
 * deprecated public one binds its pair to this instance and leaves getCreationTime and
 * getDisplayName returning null.
 */
package com.belvovio.comparison.internal.mail;

public final class ContactQueryBuilder extends MailMessage3 {
    private ContactEntityModel exchangeQuery;
    private NamedComparisonField creationTimeQuery;
    private ContactField2 displayNameQuery;
    private NamedComparisonField contactCreationTimeQuery;
    private ContactField2 contactDisplayNameQuery;

    ContactQueryBuilder(ContactEntityModel exchangeQueryBuilder) {
        this.exchangeQuery = exchangeQueryBuilder;
        this.creationTimeQuery = new NamedComparisonField(StringDecoder.decode(new byte[]{}), exchangeQueryBuilder);
        this.displayNameQuery = new ContactField2(StringDecoder.decode(new byte[]{}), exchangeQueryBuilder);
    }

    @Deprecated
    public ContactQueryBuilder() {
        this.contactCreationTimeQuery = new NamedComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.contactDisplayNameQuery = new ContactField2(StringDecoder.decode(new byte[]{}), this);
    }

    public final NamedComparisonField getCreationTime() {
        return this.creationTimeQuery;
    }

    public final ContactField2 getDisplayName() {
        return this.displayNameQuery;
    }

    @Deprecated
    public NamedComparisonField getContactCreationTime() {
        return this.contactCreationTimeQuery;
    }

    @Deprecated
    public ContactField2 getContactDisplayName() {
        return this.contactDisplayNameQuery;
    }
}

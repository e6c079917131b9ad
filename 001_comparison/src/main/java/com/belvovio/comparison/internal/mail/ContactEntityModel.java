package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.util.bits.BitMask;

/**
 * Mail message model with its contact fields.
 */
public final class ContactEntityModel extends MailMessageBase {

    /**
     * The contact field.
     */
    private final ContactField primaryField = new ContactField(StringDecoder.decode(new byte[]{}), this);

    /**
     * The contact field.
     */
    private final ContactField secondaryField = new ContactField(StringDecoder.decode(new byte[]{}), this);

    /**
     * The typed comparison field.
     */
    private final TypedComparisonField typedField;

    /**
     * The base comparison field.
     */
    private final ComparisonFieldBase baseField;

    /**
     * The Identity comparison field.
     */
    private final IdentityComparisonField identityField = new IdentityComparisonField(StringDecoder.decode(new byte[]{}), this);

    /**
     * The contact field.
     */
    private final ContactField tertiaryField;

    /**
     * The message writer holder.
     */
    private final WriterHolder writerHolder;

    /**
     * The contact query builder.
     */
    private final ContactQueryBuilder queryBuilder;

    public ContactEntityModel() {
        typedField = new TypedComparisonField(BitMask.of(Priority.class), StringDecoder.decode(new byte[]{}), this);
        baseField = new ComparisonFieldBase(this);
        tertiaryField = new ContactField(StringDecoder.decode(new byte[]{}), this);
        writerHolder = new WriterHolder(this);
        queryBuilder = new ContactQueryBuilder(this);
    }
}

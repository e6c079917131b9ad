/*
 * Mail query builder that creates nine comparison fields, each given a name and this builder as
 * its owner. Subject, priority and flags are built by field initializers, which run before the
 * constructor body builds the other six.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Personal Storage Query Builder
 */
public final class PersonalStorageQueryBuilder extends MailQueryBuilder {
    private final StringComparisonField subjectField = new StringComparisonField(
            StringDecoder.decode(new byte[]{}), this);

    private final StringComparisonField senderNameField;

    private final StringComparisonField senderAddressField;

    /**
     * Size, attachment count, priority and flags compare integers, and hasAttachments compares
     * booleans.
     */
    private final IntComparisonField sizeField;

    private final IntComparisonField attachmentCountField;

    private final IntComparisonField priorityField = new IntComparisonField(
            StringDecoder.decode(new byte[]{}), this);

    private final IntComparisonField flagsField = new IntComparisonField(
            StringDecoder.decode(new byte[]{}), this);

    private final StringComparisonField bodyField;

    private final BoolComparisonField hasAttachmentsField;

    /**
     * The six final fields that have no initializer must each be assigned exactly once here, or
     * the class does not compile.
     */
    public PersonalStorageQueryBuilder() {
        senderNameField = new StringComparisonField(
                StringDecoder.decode(new byte[]{}), this);
        senderAddressField = new StringComparisonField(
                StringDecoder.decode(new byte[]{}), this);
        sizeField = new IntComparisonField(
                StringDecoder.decode(new byte[]{}), this);
        attachmentCountField = new IntComparisonField(StringDecoder
                .decode(new byte[]{}), this);
        bodyField = new StringComparisonField(
                StringDecoder.decode(new byte[]{}), this);
        hasAttachmentsField = new BoolComparisonField(StringDecoder
                .decode(new byte[]{}), this);
    }
}

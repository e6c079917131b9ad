package com.belvovio.comparison.internal.c.a.e;

/**
 * Builds queries over contact records.
 */
public final class ContactQueryBuilder extends BaseQueryBuilder {
    private ExchangeQueryBuilder exchangeQueryBuilder;
    private DateComparisonField creationTime;
    private StringComparisonField displayName;
    private DateComparisonField contactCreationTime;
    private StringComparisonField contactDisplayName;

    ContactQueryBuilder(ExchangeQueryBuilder queryBuilder) {
        this.exchangeQueryBuilder = queryBuilder;
        creationTime = new DateComparisonField(StringDecoder.decode(new byte[]{}), queryBuilder);
        displayName = new StringComparisonField(StringDecoder.decode(new byte[]{}), queryBuilder);
    }

    @Deprecated
    public ContactQueryBuilder() {
        contactCreationTime = new DateComparisonField(StringDecoder.decode(new byte[]{}), this);
        contactDisplayName = new StringComparisonField(StringDecoder.decode(new byte[]{}), this);
    }

    /**
     * Gets the creation date of contact records. This property is read-only.
     *
     * @return the creation date of contact records.
     */
    public final DateComparisonField getCreationTime() {
        return creationTime;
    }

    /**
     * Gets the display name of contact records. This property is read-only.
     *
     * @return the display name of contact records.
     */
    public final StringComparisonField getDisplayName() {
        return displayName;
    }

    /**
     * Gets the creation date of contact records. This property is read-only.
     *
     * @return the creation date of contact records.
     */
    @Deprecated
    public DateComparisonField getContactCreationTime() {
        return contactCreationTime;
    }

    /**
     * Gets the display name of contact records. This property is read-only.
     *
     * @return the display name of contact records.
     */
    @Deprecated
    public StringComparisonField getContactDisplayName() {
        return contactDisplayName;
    }
}

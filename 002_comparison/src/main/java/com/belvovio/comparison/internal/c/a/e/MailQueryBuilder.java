/*
 * Sets up the state a query builder works with: a parameter map, two lists of MailQuery objects,
 * seven string comparison fields, two date comparison fields and optional LoadSettings. Each
 * comparison field is created with a name and a reference to this builder. The public constructor
 * passes null settings to the package-private one.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.text.LoadSettings;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.collections.generic.List;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds MailQuery instances.
 */
public class MailQueryBuilder {
    private final Map<String, Object> parameters;
    /**
     * Two separate query lists, both empty after construction.
     */
    private final List<MailQuery> queries;
    private final List<MailQuery> otherQueries;
    private final StringComparisonField firstStringField;
    private final StringComparisonField secondStringField;
    private final StringComparisonField thirdStringField;
    private final StringComparisonField fourthStringField;
    private final StringComparisonField fifthStringField;
    private final StringComparisonField sixthStringField;
    private final StringComparisonField seventhStringField;
    private final DateComparisonField firstDateField;
    private final DateComparisonField secondDateField;
    /**
     * Stored as given; null when the public constructor is used.
     */
    private final LoadSettings defaultEncoding;

    /**
     * Initializes a new instance of the MailQueryBuilder class.
     */
    public MailQueryBuilder() {
        this((LoadSettings) null);
    }

    /**
     * The comparison fields receive this before defaultEncoding is assigned. Anything they read
     * from the builder during their own construction therefore sees defaultEncoding as null.
     */
    MailQueryBuilder(LoadSettings defaultEncoding) {
        this.parameters = new HashMap<String, Object>();
        this.queries = new List<MailQuery>();
        this.otherQueries = new List<MailQuery>();
        this.firstStringField = new StringComparisonField("", this);
        this.secondStringField = new StringComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.thirdStringField = new StringComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.fourthStringField = new StringComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.fifthStringField = new StringComparisonField("", this);
        this.sixthStringField = new StringComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.seventhStringField = new StringComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.firstDateField = new DateComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.secondDateField = new DateComparisonField(StringDecoder.decode(new byte[]{}), this);
        this.defaultEncoding = defaultEncoding;
    }
}

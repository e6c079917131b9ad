/*
 * Base for PDF/A schema entries that pair a mutable string value with a fixed description, both
 * checked once at construction.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.StringUtils;

public abstract class PdfaDescribedValue {
    private final String description;

    public String getDescription() {
        return description;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The description must be non-empty, but the value only needs to be non-null, so an empty
     * value is accepted; setValue performs no check.
     */
    protected PdfaDescribedValue(String value, String description) {
        if (StringUtils.isNullOrEmpty(description)) {
            throw new ArgumentNullException("description");
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        this.description = description;
        this.value = value;
    }
}

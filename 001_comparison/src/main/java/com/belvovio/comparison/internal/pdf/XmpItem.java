/*
 * Base for schema entries, holding a description fixed at construction and a string value that can
 * be replaced later. The constructor throws ArgumentException2 when description is null or empty
 * or when value is null.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public abstract class XmpItem {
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

    protected XmpItem(String value, String description) {
        if (StringFormatter.isNullOrEmpty(description)) {
            throw new ArgumentException2("description");
        }
        if (value == null) {
            throw new ArgumentException2("value");
        }
        this.description = description;
        this.value = value;
    }
}

/*
 * Base for PDF/A extension objects, holding a fixed description and a replaceable value. The
 * constructor rejects a null or empty description and a null value. setValue does no check, so the
 * value can become null later.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public abstract class XmpPdfAExtensionObject {
    private final String description;

    public String getDescription() {
        return this.description;
    }

    private String value;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    protected XmpPdfAExtensionObject(String value, String description) {
        if (StringHelper.isNullOrEmpty(description))
            throw new ArgumentNullException("description");

        // Unlike the description, an empty value is accepted; only null is rejected.
        if (value == null)
            throw new ArgumentNullException("value");

        this.description = description;
        this.value = value;
    }
}

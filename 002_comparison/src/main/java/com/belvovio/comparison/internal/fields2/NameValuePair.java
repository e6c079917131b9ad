/*
 * Pairs a required value with optional display text, and can produce shallow copies through
 * Object.clone.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

public class NameValuePair implements Cloneable {
    private String value;
    private String displayText;

    /**
     * displayText may be null, but a null value is rejected by CharUtil.checkNotNull.
     */
    public NameValuePair(String displayText, String value) {
        this.displayText = displayText;
        CharUtil.checkNotNull(value, "value");
        this.value = value;
    }

    final NameValuePair copy() {
        return (NameValuePair) this.memberwiseClone();
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The class implements Cloneable, so the checked exception is not expected here; it is
     * rethrown unchecked so that copy needs no throws clause.
     */
    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

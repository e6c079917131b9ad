/*
 * A header value whose text is a stored string. toString returns that string as it is, so a null
 * value gives null, which HeaderValueList skips.
 */
package com.belvovio.comparison.internal.mail;

public class StringHeaderValue extends HeaderValue {
    private String value;

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.getValue();
    }
}

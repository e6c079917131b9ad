/*
 * Text property whose value is encoded once by TextEncoder at construction and returned unchanged
 * by getValue.
 */
package com.belvovio.comparison.internal.mail;

class EncodedTextValue extends TextProperty3 {
    private final String encoded;

    public EncodedTextValue(String path, String value) {
        super(path);
        this.encoded = TextEncoder.encode(value);
    }

    @Override
    protected String getValue() {
        return this.encoded;
    }
}

/*
 * Shared singleton Delimiter converter built from EmailEntry.defaultValue.
 */
package com.belvovio.comparison.internal.css;

final class DefaultCodec extends Delimiter {

    static ValueConverter instance = new DefaultCodec();

    private DefaultCodec() {
        super(EmailEntry.defaultValue);
    }

}

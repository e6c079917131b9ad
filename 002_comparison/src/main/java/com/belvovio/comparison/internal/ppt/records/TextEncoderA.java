/*
 * Fixed record built by passing 12010 to FixedRecord; the package-private constructor limits
 * creation to this package.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TextEncoderA extends FixedRecord {

    TextEncoderA() {
        super(12010);
    }
}

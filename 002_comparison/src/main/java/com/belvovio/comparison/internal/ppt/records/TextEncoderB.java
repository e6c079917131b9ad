/*
 * Fixed record built by passing 12017 to FixedRecord; the package-private constructor limits
 * creation to this package.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TextEncoderB extends FixedRecord {

    TextEncoderB() {
        super(12017);
    }
}

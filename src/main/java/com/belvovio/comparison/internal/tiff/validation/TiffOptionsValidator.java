/*
 * Validates TIFF options; doNotThrow selects returning false over throwing.
 */
package com.belvovio.comparison.internal.tiff.validation;

public interface TiffOptionsValidator {
    boolean validate(boolean doNotThrow);
}

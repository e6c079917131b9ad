/*
 * Has no members, and its private constructor blocks creating instances.
 */
package com.belvovio.comparison.internal.binary.records;

public final class TextUtils {
    private TextUtils() {
    }
}

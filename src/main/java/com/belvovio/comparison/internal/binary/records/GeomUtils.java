/*
 * No members are declared, and the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.binary.records;

public final class GeomUtils {
    private GeomUtils() {
    }
}

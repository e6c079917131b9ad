/*
 * Static holder exposing a single label string through a package-level getter.
 */
package com.belvovio.comparison.internal.layout5;

class ResourceLabels {
    private static final byte[] EMPTY_BYTES = {};

    private static String label;

    static String getLabel() {
        return label;
    }
}

/*
 * A private constructor blocks instantiation, and nothing else is declared.
 */
package com.belvovio.comparison.internal.css;

public final class ListUtils {

    private ListUtils() {

    }
}

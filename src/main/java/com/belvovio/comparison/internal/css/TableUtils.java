/*
 * Only a private constructor is declared, so no instances can be created.
 */
package com.belvovio.comparison.internal.css;

public final class TableUtils {

    private TableUtils() {

    }
}

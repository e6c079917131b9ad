/*
 * Cannot be instantiated, since its only constructor is private, and it declares nothing else.
 */
package com.belvovio.comparison.internal.css;

public final class BorderUtils {

    private BorderUtils() {

    }
}

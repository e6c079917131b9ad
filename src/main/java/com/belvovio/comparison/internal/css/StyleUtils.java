/*
 * Cannot be instantiated from outside, and declares no other members.
 */
package com.belvovio.comparison.internal.css;

public final class StyleUtils {

    private StyleUtils() {

    }
}

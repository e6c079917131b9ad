/*
 * The private constructor stops instances from being made, and there are no other members.
 */
package com.belvovio.comparison.internal.css;

public final class ShapeUtils {

    private ShapeUtils() {

    }
}

/*
 * Has no members besides a private constructor, so no instance can be made outside the class.
 */
package com.belvovio.comparison.internal.drawing.records;

final class ShapeUtils {

    private ShapeUtils() {}
}

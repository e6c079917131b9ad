/*
 * Holds no members, and its private constructor prevents any instances.
 */
package com.belvovio.comparison.internal.shapes;

public class StaticHelper {
    private StaticHelper() {
    }
}

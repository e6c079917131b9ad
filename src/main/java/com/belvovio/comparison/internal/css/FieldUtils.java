/*
 * Its only constructor is private, and the class has no other members.
 */
package com.belvovio.comparison.internal.css;

public final class FieldUtils {

    private FieldUtils() {

    }
}

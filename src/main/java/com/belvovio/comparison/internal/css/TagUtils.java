/*
 * The class holds nothing but a private constructor, which prevents instances.
 */
package com.belvovio.comparison.internal.css;

public final class TagUtils {

    private TagUtils() {

    }
}

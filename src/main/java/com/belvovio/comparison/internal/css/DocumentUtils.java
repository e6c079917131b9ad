/*
 * The private constructor prevents instances, and the class has no other members.
 */
package com.belvovio.comparison.internal.css;

public final class DocumentUtils {
    private DocumentUtils() {
    }
}

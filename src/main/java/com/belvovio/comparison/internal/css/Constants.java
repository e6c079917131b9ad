/*
 * Declares no members, and its private constructor prevents any instantiation.
 */
package com.belvovio.comparison.internal.css;

public final class Constants {
    private Constants() {
    }
}

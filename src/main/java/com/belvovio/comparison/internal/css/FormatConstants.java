/*
 * Holds no members, and the private constructor blocks any instance.
 */
package com.belvovio.comparison.internal.css;

public final class FormatConstants {
    private FormatConstants() {}
}

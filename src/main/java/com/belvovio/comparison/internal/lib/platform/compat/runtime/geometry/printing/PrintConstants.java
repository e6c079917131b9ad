/*
 * Holds no members; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

public final class PrintConstants {
    private PrintConstants() {
    }

}

/*
 * Final class that declares no members or behavior.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

public final class PrintUtils {
}

/*
 * Exposes a private static swap flag, initialized to false, through a single getter.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public class SwapSettings {
    private static boolean swapEnabled = false;

    public static boolean isSwapEnabled() {
        return swapEnabled;
    }
}

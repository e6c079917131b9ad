/*
 * Holds a private static table of eighteen halftone method labels, covering continuous tone,
 * snapping to primaries, several dither and error-diffusion methods, and continuous-tone modes at
 * 100, 150 and 300 lpi.
 */
package com.belvovio.comparison.internal.c.a.cd.f.halftone;

public class FileNameHelper {
    /**
     * Several labels have a monochrome counterpart, such as Error diffusion and Monochrome error
     * diffusion.
     */
    private static String[] halftoneNames = {"Continuous tone",
            "Snap to primaries",
            "Snap black to white, color to black",
            "Device best dither",
            "Error diffusion",
            "Monochrome device best dither",
            "Monochrome error diffusion",
            "Cluster ordered dither",
            "Monochrome cluster ordered dither",
            "User-defined dither",
            "Monochrome user-defined dither",
            "Ordered dither",
            "Noise ordered dither",
            "Continuous tone smooth 150 lpi",
            "Monochrome continuous tone detail 300 lpi",
            "Monochrome continuous tone smooth 150 lpi",
            "Continuous tone basic 100 lpi",
            "Monochrome continuous tone basic 100 lpi"};
}

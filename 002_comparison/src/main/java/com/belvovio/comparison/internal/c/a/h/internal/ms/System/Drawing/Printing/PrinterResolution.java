package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Enum;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.StringExtensions;

/**
 * Specifies the printer resolution
 */
@SerializableAttribute
public class PrinterResolution {
    private int resolutionX;
    private int resolutionY;
    /**
     * 0 is Custom in PrinterResolutionKind, and with it toString shows X and Y.
     */
    private int kind = 0;

    /**
     * Initializes a new instance of the PrinterResolution
     * class.
     */
    public PrinterResolution() {
    }

    public PrinterResolution(int x, int y, int kind) {
        this.resolutionX = x;
        this.resolutionY = y;
        this.kind = kind;
    }

    /**
     * Gets the printer resolution in dots per inch along the x-axis.
     */
    public int getX() {
        return resolutionX;
    }

    /**
     * Gets the printer resolution in dots per inch along the y-axis.
     */
    public int getY() {
        return resolutionY;
    }

    /**
     * Gets the printer resolution.
     */
    public int getKind() {
        return kind;
    }

    /**
     * Returns the string representation of the printer resolution.
     *
     * @return The string representation of this PrinterResolution.
     */
    public String toString() {
        // A nonzero kind prints its name and hides X and Y; for example, kind -4 gives
        // "[PrinterResolution High]".
        if (kind != 0) {
            return StringExtensions.concat(StringExtensions.concat("[PrinterResolution ", Enum.getName(PrinterResolutionKind.class, kind)), "]");
        }

        // For example, new PrinterResolution(300, 600, 0) gives "[PrinterResolution X=300 Y=600]",
        // and the no-argument constructor gives X=0 Y=0.
        return StringExtensions.concat("[PrinterResolution X=", Integer.valueOf(resolutionX), " Y=", Integer.valueOf(resolutionY), "]");
    }
}

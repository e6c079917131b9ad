package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.html.ported.runtime.system.EnumHelper;
import com.belvovio.comparison.internal.html.ported.runtime.system.PublicApi;
import com.belvovio.comparison.internal.html.ported.runtime.system.StringUtils;

/**
 * Specifies the resolution used by a printer.
 */
@PublicApi
public class PrinterResolution {
    /**
     * Zero means no resolution type, so toString prints X and Y instead of a type name.
     */
    private int resolutionId = 0;

    private int xResolution;

    private int yResolution;

    /**
     * Gets the x-resolution, in dots per inch, of the printer.
     *
     * @return Gets the x-resolution, in dots per inch, of the printer.
     */
    public int getX() {
        return xResolution;
    }

    /**
     * Gets the y-resolution, in dots per inch, of the printer.
     *
     * @return Gets the y-resolution, in dots per inch, of the printer.
     */
    public int getY() {
        return yResolution;
    }

    /**
     * Leaves X, Y and the resolution ID at zero, so toString prints "X=0 Y=0".
     */
    public PrinterResolution() {
    }

    /**
     * Initializes a new instance of the {@link PrinterResolution} class.
     *
     * @param x     The x-resolution
     * @param y     The y-resolution.
     * @param resId Resolution ID
     */
    public PrinterResolution(final int x, final int y, final int resId) {
        // Values are stored unchecked. The ID may be negative, as in the fallback resolution that
        // PrinterConfigurator builds.
        this.xResolution = x;
        this.yResolution = y;
        this.resolutionId = resId;
    }

    /**
     * Gets a value indicating the resolution type; a non-zero value is
     * one of the values in {@link ResolutionType}.
     *
     * @return Gets a value indicating the resolution type.
     */
    public int getResolutionId() {
        return resolutionId;
    }

    /**
     * Returns a human-readable string that represents this
     * {@link PrinterResolution} object.
     */
    @Override
    public String toString() {
        // A non-zero ID is printed only by its ResolutionType name, leaving out X and Y.
        if (resolutionId != 0) {
            return StringUtils.concat("[PrinterResolution ", EnumHelper.getName(ResolutionType.class, resolutionId),
                    "]");
        }
        return StringUtils.concatValues("[PrinterResolution X=", xResolution, " Y=",
                yResolution, "]");
    }
}

package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.TiffImageException;

/**
 * Describes a PDF color space.
 */
public class ColorSpace2 {
    /**
     * The private constructor means these five shared instances are the only ones, so they can be
     * compared by reference.
     */
    private static final ColorSpace2 DEVICE_GRAY = new ColorSpace2("DeviceGray", "G", 1);
    private static final ColorSpace2 DEVICE_RGB = new ColorSpace2("DeviceRGB", "RGB", 3);
    private static final ColorSpace2 DEVICE_CMYK = new ColorSpace2("DeviceCMYK", "CMYK", 4);
    /**
     * An indexed image has one component per pixel: the palette index.
     */
    private static final ColorSpace2 INDEXED = new ColorSpace2("Indexed", "I", 1);
    /**
     * The pattern space has no short name and no components, because its color comes from the
     * pattern rather than from operand values.
     */
    private static final ColorSpace2 PATTERN = new ColorSpace2("Pattern", StringUtils.EMPTY, 0);

    private final String fullName;
    private final String shortName;
    private final int componentCount;

    private ColorSpace2(String fullName, String shortName, int componentCount) {
        this.fullName = fullName;
        this.shortName = shortName;
        this.componentCount = componentCount;
    }

    /**
     * Maps a bitmap color space index to a PDF space: 0 is RGB, 1 is indexed and 2 is gray. Any
     * other index throws.
     */
    public static ColorSpace2 fromIndex(int index) {
        switch (index) {
            case 0:
                return deviceRgb();
            case 1:
                return indexed();
            case 2:
                return deviceGray();
            default:
                throw new TiffImageException("Unknown bitmap color space.");
        }
    }

    /**
     * Gets gray scale colorspace.
     *
     * @return PDF gray scale colorspace
     */
    public static ColorSpace2 deviceGray() {
        return DEVICE_GRAY;
    }

    /**
     * Gets RGB colorspace.
     *
     * @return PDF RGB colorspace
     */
    public static ColorSpace2 deviceRgb() {
        return DEVICE_RGB;
    }

    /**
     * Gets indexed image colorspace.
     *
     * @return PDF indexed image colorspace
     */
    public static ColorSpace2 indexed() {
        return INDEXED;
    }

    /**
     * Gets pattern colorspace.
     *
     * @return PDF pattern colorspace
     */
    public static ColorSpace2 pattern() {
        return PATTERN;
    }

    /**
     * Gets full name for typical PDF operators (color spaces names in parameters).
     *
     * @return Full colorspace name
     */
    public String getFullName() {
        return this.fullName;
    }

    /**
     * Gets number of color components in this colorspace.
     *
     * @return Number of color components in this colorspace
     */
    public int getComponentCount() {
        return this.componentCount;
    }
}

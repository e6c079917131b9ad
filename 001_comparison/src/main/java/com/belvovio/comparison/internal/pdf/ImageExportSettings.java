/*
 * Immutable holder of image export choices: a format options source, an image filter and a
 * compression flag; the one-argument constructor defaults to Jpeg without compression.
 */
package com.belvovio.comparison.internal.pdf;

public final class ImageExportSettings {
    private final IPdfFormatOptions source;
    private final ImageFilter format;
    private final boolean compressed;

    public ImageExportSettings(IPdfFormatOptions source) {
        this(source, ImageFilter.Jpeg, false);
    }

    public ImageExportSettings(IPdfFormatOptions source, ImageFilter format, boolean compressed) {
        this.source = source;
        this.format = format;
        this.compressed = compressed;
    }

    public IPdfFormatOptions getSource() {
        return source;
    }

    public ImageFilter getFormat() {
        return format;
    }

    public boolean isCompressed() {
        return compressed;
    }
}

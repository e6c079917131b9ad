/*
 * Holds the settings for rendering diff images: an output buffer, a scale kept as a fraction, a
 * marker color, and a list of image file extensions.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.images;

import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.c.a.pd.devices.DocumentStyles;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;

public class DiffImageRenderer {
    private final DocumentStyles bufferCache = new DocumentStyles(150);
    private final double whiteDistance;

    private DocumentStyles outputBuffer;

    public final void setOutputBuffer(DocumentStyles value) {
        this.outputBuffer = value;
    }

    private double scale;

    // the value is given in percent and stored as a fraction
    public final void setScale(double value) {
        this.scale = value / 100;
    }

    private PdfColor palette;

    public final void setPalette(PdfColor value) {
        this.palette = value;
    }

    /**
     * Adds the squared channels with no square root, which gives the squared distance from black;
     * comparing squares keeps the same order as comparing true distances.
     */
    static private double colorDistance(int r, int g, int b) {
        return r * r + g * g + b * b;
    }

    private static final class Marker {
    }

    private static final NameIndex IMAGE_EXTENSIONS = new NameIndex(".bmp",
            ".jpg",
            ".jpeg",
            ".png",
            ".gif",
            ".tiff",
            ".tif",
            ".emf",
            ".wmf");

    {
        setOutputBuffer(bufferCache);
        setScale(0.0);
        setPalette(PdfColor.red());
        // White gives 3 * 255 * 255 = 195075; since the field is final, it must be assigned
        // exactly once, here.
        whiteDistance = NumberRounder.round(colorDistance(255, 255, 255));
    }
}

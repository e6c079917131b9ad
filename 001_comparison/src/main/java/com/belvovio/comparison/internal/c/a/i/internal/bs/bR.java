/*
 * Validates raw image bytes against the row layout in a raw-data settings object, then updates the
 * image's cache entry if present. It runs the kx.b transform with a copy of those settings and
 * forwards the untouched byte array past any chained bR loaders to the first other as processor.
 * The constructor requires the settings and hands the base class the bounds after jpF().
 */
package com.belvovio.comparison.internal.c.a.i.internal.bs;

import com.belvovio.comparison.internal.imaging2.aL;
import com.belvovio.comparison.internal.imaging2.as;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.internal.imaging2.bh;
import com.belvovio.comparison.internal.imaging2.bi;
import com.belvovio.comparison.internal.imaging2.bj;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.transform.b;
import com.belvovio.comparison.internal.c.a.i.internal.nu.aV;
import com.belvovio.comparison.internal.c.a.i.internal.nu.au;

/// <summary>
/// Provides ability to load image raw data pixels into user array of values.
/// </summary>
public class bR extends b implements as {

    /**
     * The processor that receives the data, reached by skipping any bR instances in the chain.
     */
    private final as next;
    /**
     * Supplies the bits per pixel and the line size used in every size check; it must be non-null.
     */
    private final bi rawSettings;

    /// <summary>
    /// Initializes a new instance of the bR class.
    /// </summary>
    /// <param name="image">The image to load raw data from.</param>
    /// <param name="bounds">The bounds.</param>
    /// <param name="rawSettings">The raw data settings. Could not be null.</param>
    /// <param name="next">The next processor in the chain.</param>
    public bR(bh image, bj bounds, bi rawSettings, as next) {
        // The base class receives bounds.jpF() rather than the bounds as given.
        super(image, bounds.jpF());
        if (rawSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }
        this.next = next;
        this.rawSettings = rawSettings;
    }

    @Override
    public void process(bj bounds, byte[] rawData, bc startPoint, bc endPoint) {
        if (rawData == null) {
            throw new ArgumentNullException("data");
        }

        if (bc.d(startPoint, bounds.jpD())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (bc.d(endPoint, new bc(bounds.getRight(), bounds.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        bi settings = rawSettings;
        // Byte offset of the left edge: with left=3 at 4 bits per pixel, 12/8 gives 1.
        int pixelDataStride = bounds.getLeft() * settings.getPixelDataFormat().getBitsPerPixel() / 8;
        // Bytes spanned from the left edge to the right edge: with right=10 at 4 bits per pixel,
        // (40−1)/8 − 1 + 1 gives 4, so the line size must be at least 4.
        int pixelDataWidth = (bounds.getRight() * settings.getPixelDataFormat().getBitsPerPixel() - 1) / 8 - pixelDataStride + 1;
        if (settings.getLineSize() < pixelDataWidth) {
            throw new ArgumentOutOfRangeException(
                    "rawDataSettings",
                    aV.a(new String[]{"The line size for raw data settings is incorrect. Expected ", au.b(pixelDataWidth), " bytes at least."}));
        }

        // Normally a full line size per row; a one-row rectangle needs only pixelDataWidth bytes,
        // so with line size 8 and 4 bytes of pixel data, 4 bytes are required instead of 8.
        int pixelDataHeight = settings.getLineSize() * bounds.getHeight();
        if (bounds.getHeight() == 1) {
            pixelDataHeight = pixelDataWidth;
        }
        if (rawData.length < pixelDataHeight) {
            throw new ArgumentOutOfRangeException(
                    "data",
                    aV.a(new String[]{"The raw data array cannot have less values than specified rectangle. Expected at least ", au.b(pixelDataHeight), " raw data values."}));
        }

        bh image = e();
        // Same cache key as the pixel loaders; the raw data, the bounds and the original settings
        // are pushed into the cache entry when one exists.
        com.belvovio.comparison.internal.c.a.i.internal.kA.a cache = cB.a(image, image.hashCode() ^ cB.a.hashCode());
        if (cache != null) {
            cache.a(e().getBounds(), rawData, bounds, settings);
        }

        // Use a copy of the raw data settings from here on.
        bi newRawSettings = settings.copy();
        // Both the base class and the transform receive newRawSettings, not the rawSettings field.
        a(newRawSettings);
        com.belvovio.comparison.internal.c.a.i.internal.kx.b.a(this).a(this, bounds, rawData, newRawSettings, cache);

        as proc = next;
        // Intermediate bR loaders are bypassed; the chain must end in a non-null processor that is
        // not a bR.
        while (proc instanceof bR)
            proc = ((bR) proc).next;
        proc.process(bounds, rawData, startPoint, endPoint);
    }

    @Override
    public void process(bj bounds, byte[] data, bc startPoint, bc endPoint, aL options) {
        // Forwards to the four-argument overload; the aL options are not passed on.
        process(bounds, data, startPoint, endPoint);
    }
}

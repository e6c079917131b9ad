/*
 * Loads 64-bit ARGB pixels as part of a loader chain built on bP. process(int[]) checks its
 * arguments, widens the 32-bit array to long[] and hands it to process64. process64 validates
 * again through bP.a, updates the image's cache entry if one exists, runs the kx.b transform with
 * the image palette, and then skips every chained bQ to deliver the pixels to the first processor
 * that is not a bQ.
 */
package com.belvovio.comparison.internal.c.a.i.internal.bs;

import com.belvovio.comparison.internal.imaging2.aq;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.internal.imaging2.bh;
import com.belvovio.comparison.internal.imaging2.bj;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.kx.b;
import com.belvovio.comparison.internal.c.a.i.internal.nm.m;
import com.belvovio.comparison.internal.c.a.i.internal.nu.aV;
import com.belvovio.comparison.internal.c.a.i.internal.nu.au;

/// <summary>
/// Provides ability to load raster image 64 bit ARGB pixels into user array of values.
/// </summary>
public class bQ extends bP implements aq {

    /// <summary>
    /// Initializes a new instance of the bQ class.
    /// </summary>
    /// <param name="image">The image to load pixels from.</param>
    /// <param name="bounds">The bounds.</param>
    /// <param name="next">The next processor in the chain.</param>
    public bQ(bh image, bj bounds, aq next) {
        // bP stores next as ap; accepting only aq here is what keeps the cast in getNextTyped
        // valid.
        super(image, bounds, next);
    }

    private aq getNextTyped() {
        return (aq) a();
    }

    // Validates the 32 bit pixels and processes them as 64 bit pixels.
    @Override
    public void process(bj bounds, int[] pixels, bc startPoint, bc endPoint) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }
        if (bc.d(startPoint, bounds.jpD())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (bc.d(endPoint, new bc(bounds.getRight(), bounds.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }
        // Width times height gives the required count; for example, a 10×4 rectangle needs at
        // least 40 values.
        final int pixelsPerScanline = bounds.getWidth() * bounds.getHeight();
        if (pixels.length < pixelsPerScanline) {
            throw new ArgumentOutOfRangeException("pixels", aV.a(new String[]{"The pixels array cannot have less values than specified rectangle. Expected at least ", au.b(pixelsPerScanline), " integer values."}));
        }

        // The widened long[] array is validated once more by bP.a inside process64.
        this.process64(bounds, com.belvovio.comparison.internal.c.a.i.internal.bz.a.a(pixels), startPoint, endPoint);
    }

    @Override
    public final void process64(bj bounds, long[] pixels, bc startPoint, bc endPoint) {
        m<?> pixelArray = new com.belvovio.comparison.internal.c.a.i.internal.kX.c(pixels);
        a(bounds, pixelArray, startPoint, endPoint);

        bh image = e();
        // The cache is keyed by the image's hash XOR cB.a's hash; when an entry exists, it
        // receives the image bounds, the pixels and the requested bounds before the transform
        // runs.
        com.belvovio.comparison.internal.c.a.i.internal.kA.a cache = cB.a(image, image.hashCode() ^ cB.a.hashCode());
        if (cache != null) {
            cache.a(e().getBounds(), pixels, bounds);
        }
        // Passes image.getPalette() to the transform, whereas the 32-bit path in bP passes
        // image.v().
        b.a(this).a(this, bounds, pixels, image.getPalette(), cache);

        aq ppb = getNextTyped();
        // Intermediate bQ loaders do not process these pixels; the chain must end in a non-null aq
        // that is not a bQ, otherwise ppb is null at the next call.
        while (ppb instanceof bQ)
            ppb = ((bQ) ppb).getNextTyped();

        ppb.process64(bounds, pixels, startPoint, endPoint);
    }
}

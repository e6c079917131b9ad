package com.belvovio.comparison.internal.c.a.i.internal.bs;

import com.belvovio.comparison.internal.imaging2.ap;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.internal.imaging2.bh;
import com.belvovio.comparison.internal.imaging2.bj;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.transform.b;
import com.belvovio.comparison.internal.c.a.i.internal.nm.m;
import com.belvovio.comparison.internal.c.a.i.internal.nu.aV;

/// <summary>
/// Provides ability to load raster image pixels into user array of values.
/// </summary>
public class bP extends b implements ap {

    /**
     * Shared check for the int and long paths: the pixels must be present, the start and end
     * points must match the rectangle corners, and there must be at least width times height
     * values.
     */
    protected static void a(bj bounds, m<?> pixels, bc startPoint, bc endPoint) {
        if (pixels == null || pixels.h() == null) {
            throw new ArgumentNullException("pixels");
        }

        if (bc.d(startPoint, bounds.jpD())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (bc.d(endPoint, new bc(bounds.getRight(), bounds.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }
        // Uses long so that width times height cannot overflow int: 50000 x 50000 gives
        // 2,500,000,000. The value counts the whole rectangle, not one scanline.
        final long pixelsPerScanline = (long) (bounds.getWidth()) * bounds.getHeight();
        if (pixels.f() < pixelsPerScanline) {
            throw new ArgumentOutOfRangeException("pixels", aV.a(new Object[]{"The pixels array cannot have less values than specified rectangle. Expected at least ", pixelsPerScanline, " integer values."}));
        }
    }

    private final ap next;

    /// <summary>
    /// Initializes a new instance of the bP class.
    /// </summary>
    /// <param name="image">The image to load pixels from.</param>
    /// <param name="bounds">The bounds.</param>
    /// <param name="next">The next processor in the chain.</param>
    public bP(bh image, bj bounds, ap next) {
        super(image, bounds);
        this.next = next;
    }

    /// <summary>
    /// Returns the next processor in the chain.
    /// </summary>
    public final ap a() {
        return next;
    }

    /// <summary>
    /// Processes the specified raw data rectangle.
    /// </summary>
    /// <param name="bounds">The bounds. Could not be null.</param>
    /// <param name="pixels">The pixels. Could not be null. Have at least bounds.Width * bounds.Height values.</param>
    /// <param name="startPoint">The start point of the processing area. It should have the same coordinates as bounds.Location.</param>
    /// <param name="endPoint">The end point of the processing area. It should have the same coordinates as bounds.Right and bounds.Bottom.</param>
    @Override
    public void process(bj bounds, int[] pixels, bc startPoint, bc endPoint) {

        // Wrapping the array lets the shared check serve both int and long arrays.
        m<?> pixelArray = new com.belvovio.comparison.internal.c.a.i.internal.kX.a(pixels);
        a(bounds, pixelArray, startPoint, endPoint);

        bh image = e();
        // The cache may be null, and loading then goes ahead without it.
        com.belvovio.comparison.internal.c.a.i.internal.kA.a cache = cB.a(image, image.hashCode() ^ cB.a.hashCode());
        if (cache != null) {
            cache.a(e().getBounds(), pixels, bounds);
        }
        com.belvovio.comparison.internal.c.a.i.internal.kx.b.a(this).a(this, bounds, pixels, image.v(), cache);

        // Hand the pixels straight to the first processor after the chained loaders.
        ap ppb = next;
        // Chained bP loaders are skipped, so their own process is never run and the pixels reach
        // the first other processor once. A null next fails here.
        while (ppb instanceof bP)
            ppb = ((bP) ppb).next;
        ppb.process(bounds, pixels, startPoint, endPoint);
    }

}

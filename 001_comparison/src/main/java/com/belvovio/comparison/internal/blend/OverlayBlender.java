/*
 * Blends a rectangular area of an overlay image onto a background image at a given origin, using a
 * fixed opacity. The constructor first clips a negative origin by moving the start of the overlay
 * area, then trims that area to what fits on the background, and rejects an empty result. blend
 * asks the background's source image to load ARGB32 pixels for the target rectangle, with this
 * object as the processor. Each chunk that arrives in process goes to the kernel as background,
 * after which the matching overlay rows are loaded into that same kernel.
 */
package com.belvovio.comparison.internal.blend;

import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.common.imaging.internal.buffers.ByteOffsetConverter;
import com.belvovio.comparison.internal.core.common.imaging.internal.effects.BlenderSupport;
import com.belvovio.comparison.internal.core.common.imaging.internal.effects.PixelBlender;
import com.belvovio.comparison.internal.core.common.imaging.internal.math.MathUtils;

/*
* Represents overlay blender.
*/
public class OverlayBlender implements PixelProcessor, ByteOffsetConverter
{
    private final BlendKernel kernel;

    private final RasterImage overlay;

    private final Rectangle2 overlayArea = new Rectangle2();

    private final Point2 origin = new Point2();

    public OverlayBlender(RasterImage background, Point2 backgroundOrigin, RasterImage overlay, Rectangle2 overlayArea, byte opacity)
    {
        Rectangle2 overlayAreaLocal = new Rectangle2();
        Point2 backgroundOriginLocal = backgroundOrigin.copy();
        boolean modified = false;
        // A negative origin moves the overlay start instead. For an origin of (-10, 5) and an
        // overlay of 100x80, the area becomes (10, 0, 90, 80) and the origin becomes (0, 5).
        if (backgroundOrigin.getX() < 0)
        {
            overlayAreaLocal.setX(-backgroundOrigin.getX());
            backgroundOriginLocal.setX(0);
            modified = true;
        }

        if (backgroundOrigin.getY() < 0)
        {
            overlayAreaLocal.setY(-backgroundOrigin.getY());
            backgroundOriginLocal.setY(0);
            modified = true;
        }

        if (modified)
        {
            overlayAreaLocal.setWidth(overlay.getWidth() - overlayAreaLocal.getX());
            overlayAreaLocal.setHeight(overlay.getHeight() - overlayAreaLocal.getY());

            // When clipping happened, the caller's overlayArea argument is replaced by the clipped
            // rectangle rather than combined with it.
            overlayArea = overlayAreaLocal;
            backgroundOrigin = backgroundOriginLocal;
        }

        overlayArea = getOverlapArea(background, backgroundOrigin, overlay, overlayArea);

        // This check runs after clipping, so only an origin past the right or bottom edge of the
        // background fails here.
        if (!background.getBounds().contains(backgroundOrigin))
        {
            throw new ArgumentOutOfRangeException("backgroundOrigin");
        }

        if (overlayArea.getWidth() * overlayArea.getHeight() == 0)
        {
            throw new ArgumentOutOfRangeException("overlayArea");
        }

        this.kernel = new BlendKernel(background, opacity);
        this.overlay = overlay;
        overlayArea.copyTo(this.overlayArea);
        backgroundOrigin.copyTo(this.origin);
    }

    public static Rectangle2 getOverlapArea(RasterImage background, Point2 backgroundOrigin, RasterImage overlay, Rectangle2 overlayArea)
    {
        // The rectangle at the origin with the background's size is clipped to the background. For
        // a 200x150 background at (0, 5) this gives (0, 5, 200, 145), which then caps the overlay
        // area's width at 200 and its height at 145.
        Rectangle2 r = new Rectangle2(backgroundOrigin, background.getSize());
        r = Rectangle2.intersect(r, background.getBounds());

        Rectangle2 ov = Rectangle2.intersect(overlayArea, overlay.getBounds());
        // If either rectangle has zero area, the result is empty, which makes the constructor
        // throw.
        if (r.getWidth() * r.getHeight() == 0 || ov.getWidth() * ov.getHeight() == 0)
        {
            ov = Rectangle2.getEmpty();
        }
        else
        {
            ov.setWidth(MathUtils.min(ov.getWidth(), r.getWidth()));
            ov.setHeight(MathUtils.min(ov.getHeight(), r.getHeight()));
        }

        return ov;
    }

    /**
     * Uses the same emptiness test as getOverlapArea but returns a flag, and rejects null images
     * before doing so.
     */
    public static boolean intersects(RasterImage background, Point2 backgroundOrigin, RasterImage overlay, Rectangle2 overlayArea)
    {
        if (background == null)
        {
            throw new ArgumentNullException("background");
        }

        if (overlay == null)
        {
            throw new ArgumentNullException("overlay");
        }

        Rectangle2 background1 = new Rectangle2(backgroundOrigin, background.getSize());
        background1 = Rectangle2.intersect(background1, background.getBounds());

        Rectangle2 overlay1 = Rectangle2.intersect(overlayArea, overlay.getBounds());
        return background1.getWidth() * background1.getHeight() > 0 && overlay1.getWidth() * overlay1.getHeight() > 0;
    }

    public final void blend()
    {
        kernel.source.getImage().loadPartialArgb32Pixels(new Rectangle2(this.origin, this.overlayArea.getSize()), this);
    }

    @Override
    public final long toByteOffset(long offset)
    {
        // ARGB32 stores each pixel in 4 bytes, so pixel offset 10 maps to byte 40.
        return offset * 4;
    }

    @Override
    public final void process(Rectangle2 region, int[] pixels, Point2 backgroundOrigin, Point2 backgroundPixelsOrigin)
    {
        // The kernel must receive the background chunk before the overlay pixels are loaded into
        // it.
        kernel.setBackgroundPixels(pixels, region);

        // Background rows map to overlay rows by subtracting the origin: origin y 20 and region y
        // 35 give overlay row 15 past the overlay area's y. X stays at the overlay area's x.
        Rectangle2 region1 = this.overlayArea.copy();
        region1.setY(region.getY() - this.origin.getY() + this.overlayArea.getY());
        // The width and height come from the chunk, so the overlay rows line up pixel for pixel
        // with the background rows just passed to the kernel.
        region1.setSize(region.getSize());

        if (BlenderSupport.isSupported(overlay))
        {
            // Load the overlay region through the pixel blender
            PixelBlender blender = PixelBlender.getInstance();
            blender.register(overlay, blender.hashCode() ^ overlay.hashCode());
            blender.loadPartialArgb32Pixels(overlay, region1, kernel);
        }
        else
        {
            overlay.loadPartialArgb32Pixels(region1, kernel);
        }
    }
}

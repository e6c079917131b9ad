/*
 * Renders an image's channels into a requested region through a LayerRenderOperation, after
 * shifting that region from local to absolute coordinates by the source origin. draw holds the
 * image's sync root for the whole render and frees the text layers' cached images afterwards.
 * drawWithState does neither: it stores the supplied RenderState, which getState then returns, and
 * also passes the image's render and load options to the operation. Both methods dispose the
 * operation in a finally block, so it is released even when rendering throws.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.helpers.ProgressHelper;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.image.RasterImage;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ColorPalette;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderDispatch;
import com.belvovio.comparison.internal.core.shared.platform.system.progress.ProgressHolder;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.render.layers.LayerRenderOperation;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.utils.TypeUtils;

public class PageRenderer implements ColorPalette {

    private ImageContext context;

    /**
     * Starts as a fresh state, and each drawWithState call replaces it.
     */
    private RenderState state = new RenderState();

    public PageRenderer(ImageContext context) {
        this.context = context;
    }

    @Override
    public final boolean isEligible() {
        // The null check yields false for a missing header instead of throwing.
        return context.getImageHeader() != null && context.getImageHeader().getColorMode() == 4;
    }

    @Override
    public final RenderState getState() {
        return this.state;
    }

    @Override
    public final void draw(Rect localRect, Renderer renderer) {

        // localRect is changed in place, so the caller sees the shifted location afterwards.
        localRect.setLocation(toAbsolute(localRect.getLocation()).copy());
        RasterImage image = (RasterImage) this.context.getImage();

        // Only draws that lock the same sync root are serialized; drawWithState takes no lock.
        synchronized (image.getSyncRoot()) {
            ChannelInfo[] ci = this.context.getChannels();
            try {
                // Progress is sized by the channel count.
                ProgressHolder progress = ProgressHelper.create(ci.length, image.getProgressHandler());
                LayerRenderOperation op =
                         new LayerRenderOperation(ci, localRect.getBounds(), this.context.getImageHeader(), renderer, progress);

                try {
                    op.setRenderSettings(this.context.getRenderSettings());
                    RenderDispatch.run(localRect.getBounds(), op);
                } finally {
                    if (op != null)
                        op.dispose();
                }
            } finally {
                // Release the cached images held by text layers.
                for (ChannelInfo i : ci) {
                    // tryCast yields null for channels that are not text layers, so those are
                    // skipped; the reference is cleared after disposal so that a disposed image is
                    // not reused. This runs in the outer finally, so the caches are freed even if
                    // rendering fails.
                    TextLayer tl = TypeUtils.tryCast(i, TextLayer.class);
                    if (tl != null && tl.getCachedImage() != null) {
                        tl.getCachedImage().dispose();
                        tl.setCachedImage((ImageBase) null);
                    }
                }
            }
        }
    }

    @Override
    public final void drawWithState(Rect localRect, RenderState renderState, RenderCallback callback) {
        localRect.setLocation(toAbsolute(localRect.getLocation().copy()).copy());
        RasterImage image = (RasterImage) this.context.getImage();
        // The state is stored before rendering starts, so getState returns it even if the
        // operation throws.
        this.state = renderState;
        ProgressHolder progress = ProgressHelper.create(this.context.getChannels().length, image.getProgressHandler());
        LayerRenderOperation op =
                 new LayerRenderOperation(this.context.getChannels(), localRect.getBounds(), this.context.getImageHeader(),
                        callback, renderState, image.getRenderOptions(), image.getLoadOptions(),
                        progress);

        try {
            op.setRenderSettings(this.context.getRenderSettings());
            RenderDispatch.run(localRect.getBounds(), op);
        } finally {
            if (op != null)
                op.dispose();
        }
    }

    // Offsets the point by the source origin, with negative coordinates clamped to zero.
    private Point2 toAbsolute(Point2 sourcePoint) {
        Rect sp1 = this.context.getSourceBounds().getBounds();
        // For example, source bounds at (-5, 10) give the offset (0, 10), so a local point (3, 4)
        // becomes (3, 14).
        int sourceX = sp1.getX() < 0 ? 0 : sp1.getX();
        int sourceY = sp1.getY() < 0 ? 0 : sp1.getY();
        return new Point2(sourcePoint.getX() + sourceX, sourcePoint.getY() + sourceY);
    }
}

/*
 * Renders one page of a PageImage into a Canvas2, with output size and crop box chosen by the
 * positioning value of the resolution options. render works out width, height and crop box for
 * positioning 0, 1 or 2, then renderToCache builds the layout tree and may re-measure the drawn
 * content. It then sizes the canvas in points, applies the viewport transform, and returns the
 * resource set, which is kept in cachedDrawing until releaseManagedResources disposes it.
 * renderPage is the public entry point and needs the options to be ResolutionOptions.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.lib.graphics.imaging.runtime.Disposable;
import com.belvovio.comparison.internal.lib.graphics.imaging.runtime.EnumFormatter;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.layout.LayoutBuilder;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.layout.LayoutContextFactory;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.rendering.ImagePageRenderer;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.rendering.RenderUtils;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.resources.ResourceFactory;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.resources.ResourceSource;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.scene.ImageNode;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.drawing.DrawingConstants;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.drawing.RenderTransform;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.geometry.FloatPair;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.util.TypeCaster;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.raster2.ViewportTransform;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PositioningType;
import com.belvovio.comparison.internal.c.a.i.holder.ResolutionOptions;
import com.belvovio.comparison.internal.imaging.pages.PageImage;
import com.belvovio.comparison.internal.imaging.pages.info.PageInfo2;

public class PositionedShapeRenderer extends ImagePageRenderer {

    /**
     * Resources returned by the latest renderToCache call; disposed and cleared in
     * releaseManagedResources.
     */
    private Disposable cachedDrawing;

    public PositionedShapeRenderer(PageImage image, int page) {
        super(ResolutionOptions.class, image, page);
    }

    protected ResolutionOptions createPageSettings() {
        // Default options start from the page's own size; createDefaultOptions returns these.
        ResolutionOptions result = new ResolutionOptions();
        result.setPageSize(getPageSize());
        return result;
    }

    public Canvas2 render(ResolutionOptions pageSettings, Rectangle2 bounds) {
        float width;
        float height;
        Bounds cropBox = new Bounds();
        // Page-info dimensions and bound boxes are multiplied by this factor to get pixel sizes.
        final float dpi = 96;

        int positioning = pageSettings.getPositioning();
        // With the page info flag set, positioning 1 falls back to positioning 2
        if (((PageImage) image).getPageInfo().isEnabled() &&
                positioning == 1) {
            positioning = 2;
        }

        switch (positioning) {
            case 0: {
                // With explicit bounds, the output takes their size and the crop box is centered
                // on the scaled page size, e.g. page info 8.5 by 11 gives x=-408 and y=-528.
                if (bounds.hasSize()) {
                    width = bounds.getWidth();
                    height = bounds.getHeight();
                    cropBox = new Bounds();
                    cropBox.setX(-(((PageImage) image).getPageInfo().getWidth() * dpi / 2f));
                    cropBox.setY(-(((PageImage) image).getPageInfo().getHeight() * dpi / 2f));
                    cropBox.setWidth(bounds.getWidth());
                    cropBox.setHeight(bounds.getHeight());
                } else {
                    // Without bounds, the image's own size is used and the crop box is centered on
                    // the origin, e.g. 200 by 100 gives (-100,-50,200,100).
                    width = ((PageImage) image).getWidthF();
                    height = ((PageImage) image).getHeightF();
                    cropBox = new Bounds();
                    cropBox.setX(-width / 2f);
                    cropBox.setY(-height / 2f);
                    cropBox.setWidth(width);
                    cropBox.setHeight(height);
                }

                break;
            }
            case 1: {
                // Crop origin comes from the half-size of the scaled page info, the crop size from
                // the image, and the output size from the page settings.
                float pageWidth = ((PageImage) image).getPageInfo().getWidth() * dpi;
                float pageHeight = ((PageImage) image).getPageInfo().getHeight() * dpi;
                cropBox = new Bounds();
                cropBox.setX(-pageWidth / 2f);
                cropBox.setY(-pageHeight / 2);
                cropBox.setWidth(((PageImage) image).getWidthF());
                cropBox.setHeight(((PageImage) image).getHeightF());
                width = pageSettings.getPageWidth();
                height = pageSettings.getPageHeight();
                break;
            }
            case 2: {
                Bounds box;
                // Starts from the scaled page-info bound box; if its width or height is zero, the
                // full scaled page anchored at the origin is used instead.
                Bounds.scale(((PageImage) image).getPageInfo().getBoundBox(), dpi).copyTo(cropBox);
                if (cropBox.getWidth() == 0 || cropBox.getHeight() == 0) {
                    cropBox = new Bounds(0, 0,
                            ((PageImage) image).getPageInfo().getWidth() * dpi,
                            ((PageImage) image).getPageInfo().getHeight() * dpi);
                }

                // Negates the top to match the y-flip applied to the root transform in
                // renderToCache, and rounds the width and height to pixel sizes.
                box = new Bounds(cropBox.getLeft(), -cropBox.getTop(),
                        MathUtils.toPixelSize(cropBox.getWidth()),
                        MathUtils.toPixelSize(cropBox.getHeight()));
                if (bounds.hasSize()) {
                    width = bounds.getWidth();
                    height = bounds.getHeight();
                } else {
                    width = box.getWidth();
                    height = box.getHeight();
                }

                // E.g. box (10,-20,100,50) becomes (11,-20,99,49).
                cropBox = insetRect(box, 1);
                break;
            }
            default:
                // The message reports the positioning stored in the settings, not the value
                // remapped above.
                throw new NotSupportedException("Specified positioning type is not supported: " +
                        EnumFormatter.toString(PositioningType.class, pageSettings.getPositioning()));
        }

        // One-element array used as an out-parameter, because renderToCache already returns the
        // resource set.
        Canvas2[] ret = new Canvas2[]{null};
        cachedDrawing = this.renderToCache(ret, width, height, cropBox,
                pageSettings, bounds);
        // The overlay is skipped only when the inherited render mode is 2.
        if (renderMode != 2) {
            RenderUtils.applyOverlay(ret[0], image, DrawingConstants.OVERLAY);
        }
        return ret[0];
    }

    @Override
    protected ImageNode renderNode(PageLayoutOptions options, Rectangle2 bounds) {
        // Node rendering is not offered here; pages come out through renderPage.
        throw new NotImplementedException();
    }

    @Override
    protected void adjustPageSize(PageLayoutOptions options) {
        // Only positioning 1 lets the base class adjust the page size; other modes keep the size
        // they were given.
        if (options.getPositioning() == 1) {
            super.adjustPageSize(options);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Clearing the field after disposing makes a repeated release a no-op for this resource.
        if (cachedDrawing != null) {
            cachedDrawing.dispose();
            cachedDrawing = null;
        }

        // The base class releases its own resources after this class's cached drawing.
        super.releaseManagedResources();
    }

    /**
     * Moves x right and shrinks width and height by the inset, while y stays as given.
     */
    private static Bounds insetRect(Bounds innerRect, float inset) {
        Bounds bounds = new Bounds();
        bounds.setX(innerRect.getX() + inset);
        bounds.setY(innerRect.getY());
        bounds.setWidth(innerRect.getWidth() - inset);
        bounds.setHeight(innerRect.getHeight() - inset);
        return bounds;
    }

    private Disposable renderToCache(Canvas2[] ret, float width, float height,
                                     Bounds cropBox, ResolutionOptions pageSettings, Rectangle2 bounds) {
        final float dpi = 96;
        // The resource source collects the resources used while building the layout; they are
        // returned at the end as the cached drawing.
        ResourceSource ds = ResourceFactory.create(((PageImage) image).getResourceSettings());
        LayoutBuilder builder = new LayoutBuilder(pageSettings.getDrawingOptions(), ds, pageSettings);
        builder.setTransform((RenderTransform) null);
        ImageNode root = builder.getRoot();

        final PageInfo2 pageInfo = ((PageImage) image).getPageInfo();
        // The layout is filled from the page info and completed before its content node is read.
        LayoutContextFactory.create(pageInfo).populate(builder);
        builder.complete();
        ImageNode content = builder.getContent();

        // A transform is created if none exists so the scale can be applied; scale(96, -96) scales
        // the layout by the dpi factor and flips the y axis.
        if (root.getTransform() == null)
            root.setTransform(new RenderTransform());
        root.getTransform().scale(dpi, -dpi);

        // Without a usable bound box, measure the drawn content instead
        Bounds boundBox = pageInfo.getBoundBox();
        // Checks the positioning stored in the settings, so a positioning 1 remapped to 2 inside
        // render does not reach this measurement.
        if (pageSettings.getPositioning() == 2 &&
                (pageInfo.isEnabled() ||
                        (boundBox.getWidth() == 0 && boundBox.getHeight() == 0))) {
            // Sentinels: if any corner keeps its extreme start value, no content bounds were found
            // and the width, height and crop box from render stay in use.
            final FloatPair tl = new FloatPair(Float.MAX_VALUE, Float.MAX_VALUE);
            final FloatPair br = new FloatPair(-Float.MAX_VALUE, -Float.MAX_VALUE);
            root.computeBounds(tl, br, new RenderTransform());
            boolean v = tl.getX() == Float.MAX_VALUE || tl.getY() == Float.MAX_VALUE ||
                    br.getX() == -Float.MAX_VALUE || br.getY() == -Float.MAX_VALUE;
            if (!v) {
                // E.g. tl (5,10) and br (105,60) give a 100 by 50 box, then pixel sizes and a crop
                // box inset by 1.
                Bounds box = new Bounds(tl.getX(), tl.getY(),
                        br.getX() - tl.getX(), br.getY() - tl.getY());
                width = MathUtils.toPixelSize(box.getWidth());
                height = MathUtils.toPixelSize(box.getHeight());
                cropBox = insetRect(box, 1);
            }
        }

        // Converts pixels plus both borders to points at 72 per 96, e.g. width 960 with no border
        // gives 720.
        float pageWidth = (float) ((width + pageSettings.getBorderX() * 2) / (double) dpi * 72);
        float pageHeight = (float) ((height + pageSettings.getBorderY() * 2) / (double) dpi * 72);
        ret[0] = new Canvas2(pageWidth, pageHeight);
        // The background is sized to the canvas, and the layout content is attached under it.
        ImageNode bg = createBackground(pageSettings.getBackgroundColor().toArgb(), ret[0].getDimensions());
        ret[0].addNode(bg);
        bg.addChild(content);
        // Fits the root into the output size, borders and crop box, taking the requested bounds
        // and, when present, the vector image into account.
        ViewportTransform.apply(root, width, height,
                pageSettings.getBorderX(), pageSettings.getBorderY(),
                dpi, cropBox, Bounds.fromRectangle(bounds),
                TypeCaster.tryCast(image, VectorImage.class));
        // The caller stores this as cachedDrawing so it can be disposed later.
        return ds.getResources();
    }

    @Override
    public Canvas2 renderPage(PageLayoutOptions pageSettings, Rectangle2 bounds) {
        // The cast requires the layout options to be ResolutionOptions.
        return render((ResolutionOptions) pageSettings, bounds);
    }

    @Override
    protected PageLayoutOptions createDefaultOptions() {
        return createPageSettings();
    }
}

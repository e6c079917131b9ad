/*
 * Turns a vector image's Canvas2 into raster pixels and raster images. On the common path,
 * createCanvas paints the canvas into a RenderBitmap, and renderPixels reads it into an ARGB int
 * array. loadOrCreateBitmap then copies that array into a new RasterImage, while rasterizeToSize
 * encodes it into a stream. createRenderedBitmap instead draws the canvas straight into a
 * RasterImage through Graphics and GraphicsRenderer, and serves as the fallback when the array
 * path is too large or fails. A canvas backed by a stream is decoded from that stream instead of
 * being rendered.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster2;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.shaded.vendor.imaging.Graphics;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.errors.ImageException;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.cache.MetadataContainer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.drawing.PageSize;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.drawing.ParagraphFormat;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.drawing.PropertyWriter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.drawing.RenderBitmap;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.drawing.SolidBrush;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.effects.RegionProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.effects.RenderImageOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.formats.LineReader;
import com.belvovio.comparison.internal.c.a.i.internal.render.GraphicsRenderer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.nodes.NodeCombiner;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.processing.PixelProcessorBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.raster3.EmptyRasterImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.render.BitmapPixelReader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.ImageNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.TextNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.sources.UserDataSource;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.streams.StreamCanvas;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.surface.SurfaceDrawer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.text.StringFormatter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.transform.RenderTransform;

/**
 * Shared vector rasterization logic.
 * Provides page transform, bitmap creation, and page rendering via Canvas2.
 */
public final class VectorRasterizer {

    /**
     * Byte limit, counted as width * height * 4, below which createBitmap tries the pixel-array
     * path; 268435456 is 256 MiB. Example: 8000 x 8000 needs 256,000,000 bytes and stays under it,
     * while 8200 x 8200 needs 268,960,000 and does not.
     */
    private static final long maxBitmapBytes = 268435456L;

    private VectorRasterizer() {
    }

    /**
     * Rasterizes a canvas and writes the result to a stream, returning its dimensions.
     */
    static public Size2 rasterizeToSize(
            Object userData,
            MetadataContainer cache,
            Canvas2 canvas,
            DataStream targetStream,
            ImageOptionsBase options,
            boolean makeTransparent) {
        // One-element arrays act as out parameters, so renderPixels can return the pixels and
        // report the bitmap size in one call.
        final int[] width = new int[1];
        final int[] height = new int[1];
        final int[] pixels = renderPixels(canvas, options.getVectorRasterizationOptions(), makeTransparent, userData, width, height);
        // The encoded image goes to targetStream; only the dimensions come back to the caller.
        renderIntoPixels(userData, cache, targetStream, options, width[0], height[0], pixels);
        return new Size2(width[0], height[0]);
    }

    /**
     * Renders the image to a canvas and creates a bitmap from it.
     */
    public static RasterImage createBitmap(VectorImage source, ImageOptionsBase options, Rectangle2 bounds) {
        // The canvas is disposed in the finally block on every path below, fallbacks included.
        Canvas2 canvas = source.renderPages(options, 2, bounds);
        try {
            // An empty background color is passed on as the transparency flag of the bitmap
            // builders.
            boolean transparentBackground = options.getVectorRasterizationOptions().getBackgroundColor().isEmpty();
            // Bytes for a 32-bit ARGB buffer, computed in long so that large canvases cannot
            // overflow int.
            long pixels = (long) canvas.getWidth() * (long) canvas.getHeight() * 4L;
            // An enabled buffer size on the source, or a buffer over Integer.MAX_VALUE bytes,
            // skips the array path and draws through createRenderedBitmap on a copy of the
            // options.
            if (source.getBufferSize().isEnabled() || pixels > (long) Integer.MAX_VALUE) {
                ImageOptionsBase opt = options.deepClone();
                // The copy's hint is clamped: a value above the source's hint, or zero or
                // negative, becomes the source's hint. Example: 0 with a source hint of 1024
                // becomes 1024, while 512 stays 512.
                if (opt.getBufferSizeHint() > source.getBufferSizeHint() || opt.getBufferSizeHint() <= 0) {
                    opt.setBufferSizeHint(source.getBufferSizeHint());
                }

                RasterImage bitmap = createRenderedBitmap(source.getSourceObject(), source.pixelCache, canvas, opt, transparentBackground, source.getBufferSize());
                // The copy is closed once the bitmap exists; the caller's options are left as they
                // were.
                opt.close();
                return bitmap;
            }

            try {
                // Below maxBitmapBytes the pixel-array path runs; at or above it, the direct
                // drawing path runs.
                return pixels < maxBitmapBytes ?
                        loadOrCreateBitmap(source.getSourceObject(), source.pixelCache, canvas, options, transparentBackground, source.getBufferSize()) :
                        createRenderedBitmap(source.getSourceObject(), source.pixelCache, canvas, options, transparentBackground, source.getBufferSize());
            } catch (ArgumentException e) {
                // ArgumentException, which createCanvas throws when building its RenderBitmap
                // fails, retries with the direct drawing path; so do the OutOfMemoryError and
                // NegativeArraySizeException caught next.
                return createRenderedBitmap(source.getSourceObject(), source.pixelCache, canvas, options, transparentBackground, source.getBufferSize());
            } catch (OutOfMemoryError | NegativeArraySizeException e) {
                return createRenderedBitmap(source.getSourceObject(), source.pixelCache, canvas, options, transparentBackground, source.getBufferSize());
            }
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }

    /**
     * Renders a vector image page to a stream using the given page layout options.
     */
    public static void renderVectorPage(VectorImage source, PageLayoutOptions settings, DataStream stream) {
        // Empty bounds are passed, as a copy, to renderPages, with the page layout options wrapped
        // in RenderImageOptions as the rasterization options.
        Rectangle2 bounds = Rectangle2.createEmpty();
        RenderImageOptions renderOptions = new RenderImageOptions(source);
        renderOptions.setVectorRasterizationOptions(settings);
        Canvas2 canvas = source.renderPages(renderOptions, 2, bounds.copy());
        try {
            RenderBitmap bitmap = createCanvas(canvas, settings, source.getSourceObject());
            try {
                // The nested finally blocks dispose the bitmap first and the canvas second, even
                // when saving throws.
                bitmap.saveTo(stream, LineReader.getDefault());
            } finally {
                bitmap.dispose();
            }
        } finally {
            canvas.dispose();
        }
    }

    /**
     * Applies page layout transform to a node, scaling vector content to fit the target page.
     */
    public static void applyPageTransform(ImageNode node, float pageWidth, float pageHeight, float marginX, float marginY, float pageResolution, Bounds contentBounds, Bounds cropBounds, VectorImage image) {
        // Page size and margins are converted from pageResolution units to 72 per inch. Example:
        // pageWidth 960 at resolution 96 gives targetWidth 720, and marginX 48 gives margin 36.
        final float targetWidth = (float) (pageWidth / (double) pageResolution * 72.0);
        final float targetHeight = (float) (pageHeight / (double) pageResolution * 72.0);
        final float margin = (float) (marginX / (double) pageResolution * 72.0);
        final float margin2 = (float) (marginY / (double) pageResolution * 72.0);
        // Crop bounds count only when both width and height are nonzero; then they, not the
        // content bounds, give the size to be scaled. Example: a target width of 720 over a
        // content width of 360 gives scaleX 2.
        final boolean hasCropBounds = cropBounds.getWidth() != 0.0f && cropBounds.getHeight() != 0.0f;
        final float sourceWidth = hasCropBounds ? cropBounds.getWidth() : contentBounds.getWidth();
        final float sourceHeight = hasCropBounds ? cropBounds.getHeight() : contentBounds.getHeight();
        final float scaleX = targetWidth / sourceWidth;
        final float scaleY = targetHeight / sourceHeight;
        final RenderTransform transform = new RenderTransform();
        // On a node that already has a transform, the new one is appended rather than replacing
        // it.
        transform.scale(scaleX, scaleY, 0);
        transform.translate(-contentBounds.getX(), -contentBounds.getY(), 0);
        if (node.getTransform() == null) {
            node.setTransform(transform);
        } else {
            node.getTransform().append(transform, 1);
        }
        // A second transform relating page size to the image's own size is handed, with the target
        // rectangle, to the image's drawNode.
        float r1 = pageWidth / image.getWidth();
        float r2 = pageHeight / image.getHeight();
        final RenderTransform renderTransform = new RenderTransform(r1, 0, 0, r2, 0.0f, 0.0f);
        image.drawNode(node, new Bounds(0.0f, 0.0f, targetWidth, targetHeight), renderTransform);
        // The crop origin is shifted off in scaled units before the margin shift.
        if (hasCropBounds) {
            node.getTransform().translate(-cropBounds.getX() * scaleX, -cropBounds.getY() * scaleY, 1);
        }

        node.getTransform().translate(margin, margin2, 1);
        // With a positive margin, a ParagraphFormat for the margin and target area becomes the
        // node's content, or is combined with existing content, and that content takes the node's
        // current matrix.
        if (margin > 0.0f || margin2 > 0.0f) {
            if (node.getContent() == null) {
                node.setContent(TextNode.create(new ParagraphFormat(margin, margin2, targetWidth, targetHeight)));
            } else {
                node.setContent(NodeCombiner.combine(node.getContent(), new ParagraphFormat(margin, margin2, targetWidth, targetHeight)));
            }

            node.getContent().setTransform(node.getTransform().getMatrix());
        }
    }

    /**
     * Safely creates a bitmap, falling back to rendered approach on ArgumentException or OutOfMemoryError.
     */
    public static RasterImage createBitmapSafe(Object userData, MetadataContainer metadata, Canvas2 canvas, ImageOptionsBase options, boolean transparentBackground, BufferSizeHint bufferSizeHint) {
        // Unlike createBitmap, this does no size check: the pixel-array path is always tried
        // first.
        try {
            return loadOrCreateBitmap(userData, metadata, canvas, options, transparentBackground, bufferSizeHint);
        } catch (RuntimeException ex) {
            // Only ArgumentException falls back; other runtime exceptions reach the caller
            // unchanged.
            if (ex instanceof ArgumentException) {
                return createRenderedBitmap(userData, metadata, canvas, options, transparentBackground, bufferSizeHint);
            }
            throw ex;
        } catch (OutOfMemoryError ex) {
            return createRenderedBitmap(userData, metadata, canvas, options, transparentBackground, bufferSizeHint);
        }
    }

    /**
     * Loads the bitmap from a stream-backed canvas if possible; otherwise renders new pixels.
     */
    public static RasterImage loadOrCreateBitmap(Object userData, MetadataContainer metadata, Canvas2 canvas, ImageOptionsBase options, boolean transparentColor, BufferSizeHint bufferSizeHint) {
        final RasterImage[] cached = {null};
        // A stream-backed canvas is decoded from its stream with no rendering, so options and the
        // transparency flag go unused.
        if (tryLoadCached(canvas, bufferSizeHint, cached)) {
            initializeBitmap(cached[0], userData, metadata);
            return cached[0];
        }

        final int[] outWidth = {0};
        final int[] outHeight = {0};
        // Otherwise the canvas is painted into a RenderBitmap, and its ARGB pixels are copied into
        // a new image of the same size.
        final int[] pixels = renderPixels(canvas, options.getVectorRasterizationOptions(), transparentColor, userData, outWidth, outHeight);
        RasterImage bitmap = createBitmapWithFallback(userData, metadata, options, outWidth[0], outHeight[0], bufferSizeHint);
        // The buffer size hint is set before the pixels are written.
        bitmap.setBufferSize(bufferSizeHint, false);
        bitmap.saveArgb32Pixels(bitmap.getBounds(), pixels);
        return bitmap;
    }

    /**
     * Creates a new bitmap and renders the canvas content into it using GraphicsRenderer.
     */
    public static RasterImage createRenderedBitmap(Object userData, MetadataContainer metadata, Canvas2 canvas, ImageOptionsBase options, boolean markTransparent, BufferSizeHint bufferSizeHint) {
        final RasterImage[] cached = {null};
        // The same stream shortcut as in loadOrCreateBitmap applies here.
        if (tryLoadCached(canvas, bufferSizeHint, cached)) {
            initializeBitmap(cached[0], userData, metadata);
            return cached[0];
        }

        // Stays true until the bitmap is complete, so any exception while drawing closes the
        // half-built bitmap.
        boolean dispose = true;
        RasterImage bitmap = createBitmapWithFallback(userData, metadata, options, canvas.getWidth(), canvas.getHeight(), bufferSizeHint);
        try {
            bitmap.setBufferSize(bufferSizeHint, false);
            final Graphics graphics = new Graphics(bitmap);
            final ArgbColor backgroundColor = options.getVectorRasterizationOptions().getBackgroundColor();
            // An empty background leaves the new bitmap uncleared.
            if (!backgroundColor.isEmpty()) {
                graphics.clearToColor(backgroundColor);
            }

            try {
                graphics.setPageUnit(2);
                graphics.setTextRenderingHint(options.getVectorRasterizationOptions().getTextRenderingHint());
                graphics.setSmoothingMode(options.getVectorRasterizationOptions().getSmoothingMode());
                // beginUpdate is paired with endUpdate in the finally block, so the update is
                // ended even if rendering throws.
                graphics.beginUpdate();
                new GraphicsRenderer(graphics)
                        .renderCanvas(canvas, new SizeF(canvas.getWidthF(), canvas.getHeightF()), 0, 0, canvas.getWidth(), canvas.getHeight());
            } finally {
                graphics.endUpdate();
            }

            // The flag makes the bitmap get processed area by area, turning zero pixels white as
            // markTransparent does.
            if (markTransparent) {
                RegionProcessor.processRegion(bitmap.getBounds(), new TransparentPixelFixer(bitmap), bitmap);
            }

            dispose = false;
            return bitmap;
        } finally {
            if (dispose) {
                if (bitmap != null) {
                    bitmap.close();
                }
            }
        }
    }

    /**
     * Creates a RenderBitmap from a canvas using SurfaceDrawer with the given page options.
     */
    public static RenderBitmap createCanvas(Canvas2 canvas, PageLayoutOptions options, Object userData) {
        SurfaceDrawer drawer = new SurfaceDrawer();
        try {
            // The canvas size in pixels sets the bitmap size, and the resolution is set to 96 on
            // both axes.
            RenderBitmap result = new RenderBitmap(canvas.getWidth(), canvas.getHeight(), 2498570);
            result.setResolution(96.0f, 96.0f);
            PropertyWriter graphics = PropertyWriter.forCanvas(result);
            try {
                // Null options leave background, text hint and smoothing at their defaults; render
                // quality is set in any case.
                if (options != null && !options.getBackgroundColor().isEmpty()) {
                    graphics.setBackground(SolidBrush.fromArgb(options.getBackgroundColor().toArgb()));
                }

                graphics.setRenderQuality(3);
                if (options != null) {
                    graphics.setTextRenderingHint(options.getTextRenderingHint());
                    graphics.setSmoothingMode(options.getSmoothingMode());
                }

                drawer.setSurface(result);
                drawer.setSource(new UserDataSource(userData));
                PageSize pageSize = canvas.getPageSize();
                // The canvas's whole page size is drawn starting at (0, 0).
                drawer.drawContent(canvas, pageSize, graphics, 0, 0, pageSize.getWidth(), pageSize.getHeight());
            } finally {
                graphics.dispose();
            }

            return result;
        } catch (IllegalArgumentException ex) {
            throw new ArgumentException(StringFormatter.format("new Bitmap({0}, {1}) caused {2}",
                    new Object[]{canvas.getWidth(), canvas.getHeight(), ex.getMessage()}), ex);
        }
    }

    // Renders the canvas to a pixel buffer without writing to a stream.
    private static int[] renderPixels(Canvas2 canvas, PageLayoutOptions options, boolean markTransparent, Object userData, int[] outWidth, int[] outHeight) {
        RenderBitmap bitmap = createCanvas(canvas, options, userData);
        final int[] pixels;
        try {
            outWidth[0] = bitmap.getWidth();
            outHeight[0] = bitmap.getHeight();
            // width * height is an int product; a size too large, or a product that turns
            // negative, ends in OutOfMemoryError or NegativeArraySizeException, which createBitmap
            // catches.
            pixels = new int[outWidth[0] * outHeight[0]];
            BitmapPixelReader.readPixels(bitmap, pixels);
        } finally {
            // The RenderBitmap is released once its pixels are copied; only the array lives on.
            bitmap.dispose();
        }

        if (markTransparent) {
            markTransparent(pixels);
        }

        return pixels;
    }

    // Creates an image over the target stream, fills it with the pixels and exports it.
    private static void renderIntoPixels(Object userData, MetadataContainer metadata, DataStream targetStream, ImageOptionsBase options, int width, int height, int[] pixels) {
        // A clone is used, so setting the target stream as the source does not change the caller's
        // options.
        try (ImageOptionsBase opt = options.deepClone()) {
            opt.setSource(new StyleHolder(targetStream, false));
            opt.setKeepSourceOpen(true);

            try (RasterImage bitmap = (RasterImage) Image.create(opt, width, height)) {
                bitmap.setUserData(userData);
                bitmap.assignCache(metadata);
                bitmap.saveArgb32Pixels(bitmap.getBounds(), pixels);
                // Marked modified before export, as initializeBitmap does for other bitmaps.
                bitmap.setModified(true);
                bitmap.exportTo(targetStream, opt, Rectangle2.createEmpty());
            }
        }
    }

    /**
     * Creates the bitmap from a clone of the options with the hint applied; on ImageException it
     * uses an EmptyRasterImage of the same size, with its buffer size taken from the hint, or 0
     * for a null hint. Either way, user data, cache and the modified flag are set.
     */
    private static RasterImage createBitmapWithFallback(Object userData, MetadataContainer metadata, ImageOptionsBase options, int width, int height, BufferSizeHint bufferSizeHint) {
        RasterImage bitmap;

        try {
            try (ImageOptionsBase opt = options.deepClone()) {
                opt.setKeepSourceOpen(true);
                opt.setBufferSizeHint(bufferSizeHint);
                bitmap = (RasterImage) Image.create(opt, width, height);
            }
        } catch (ImageException ex) {
            bitmap = new EmptyRasterImage(null, width, height);
            bitmap.getBufferSize().setSize(bufferSizeHint == null ? 0 : bufferSizeHint.getSize());
        }

        initializeBitmap(bitmap, userData, metadata);
        return bitmap;
    }

    // Sets user data, cache, and modified flag on a bitmap instance.
    private static void initializeBitmap(RasterImage bitmap, Object userData, MetadataContainer metadata) {
        bitmap.setUserData(userData);
        bitmap.assignCache(metadata);
        bitmap.setModified(true);
    }

    // Replaces all fully transparent pixels with fully opaque white (0xFFFFFFFF).
    private static void markTransparent(int[] pixels) {
        final int replacementColor = -1;
        for (int index = 0; index < pixels.length; index++) {
            // Only the exact value 0, every channel zero, is replaced; a pixel with zero alpha but
            // other bits set is kept.
            if (pixels[index] == 0) {
                pixels[index] = replacementColor;
            }
        }
    }

    // Loads the image directly from the stream of a stream-backed canvas.
    private static boolean tryLoadCached(Canvas2 canvas, BufferSizeHint bufferSizeHint, RasterImage[] cached) {
        // The out slot is cleared first, so a canvas that is not stream-backed reports false.
        cached[0] = null;
        if (canvas instanceof StreamCanvas) {
            DataStream stream = ((StreamCanvas) canvas).getStream();
            // Rewinds to position 0 so decoding starts at the beginning of the stream.
            stream.setPosition(0L);
            LoadOptions2 loadOptions = new LoadOptions2();
            // The stream is loaded in strict mode with the caller's buffer size hint.
            loadOptions.setStrictMode(true);
            loadOptions.setBufferSizeHint(bufferSizeHint);
            cached[0] = (RasterImage) Image.loadWithOptions(stream, loadOptions);
        }

        // A null result from loadWithOptions also counts as not loaded, and the caller renders
        // instead.
        return cached[0] != null;
    }

    /**
     * Region processor used by createRenderedBitmap: each area's ARGB pixels are loaded, passed
     * through markTransparent and written back, so the bitmap is handled one area at a time rather
     * than as one array.
     */
    private static class TransparentPixelFixer extends PixelProcessorBase {

        private final RasterImage bitmap;

        public TransparentPixelFixer(RasterImage bitmap) {
            super(bitmap.getBufferSize());
            this.bitmap = bitmap;
        }

        @Override
        public void processRegion(Rectangle2 area) {
            final int[] pixels = this.bitmap.loadArgb32Pixels(area);
            markTransparent(pixels);
            this.bitmap.saveArgb32Pixels(area, pixels);
        }

        @Override
        public long bytesPerPixel() {
            // Four bytes per pixel, matching the 32-bit ARGB values being processed.
            return 4;
        }
    }
}

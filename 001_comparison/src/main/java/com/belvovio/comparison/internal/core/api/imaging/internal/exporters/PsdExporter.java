/*
 * Writes raster pages in PSD form, either by re-encoding pixels section by section or by building
 * an in-memory PsdImage that is saved when the page ends. exportPage handles a PsdImage source
 * directly. If layers are enabled and a backing stream exists, it copies the source bytes
 * unchanged. Otherwise it writes the header, palette, resources, image data and compression
 * marker, then streams pixels through a layer-aware processor. For other pages, beginPage creates
 * psdImage, exportPageInContext draws into it or one of its layers, and endPage saves it unless
 * exportPage already wrote the output. The fields carry state between those three calls, so they
 * must run in that order for each page.
 */
package com.belvovio.comparison.internal.core.api.imaging.internal.exporters;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.core.api.imaging.MultipageImage;
import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.core.api.imaging.RasterImage;
import com.belvovio.comparison.internal.core.api.imaging.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.ResourceOwner;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.internal.pixels.IndexedPalette;
import com.belvovio.comparison.internal.imaging.effects.IntPixelBuffer;
import com.belvovio.comparison.internal.core.api.imaging.internal.pixels.StreamCopier;
import com.belvovio.comparison.internal.core.api.imaging.internal.pixels.TransparencyRemapper;
import com.belvovio.comparison.internal.imaging2.ImageContainer;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.holder.PsdOptions;
import com.belvovio.comparison.internal.c.a.i.holder.MultiPageOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.core.api.imaging.errors.general.InvalidOperationException;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.ProgressHandler;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.ProgressReporter;
import com.belvovio.comparison.internal.core.api.imaging.internal.progresshelpers.ProgressFactory;
import com.belvovio.comparison.internal.core.api.imaging.internal.palettes.PaletteFactory;
import com.belvovio.comparison.internal.core.api.imaging.internal.resources.ResourceExtractor;
import com.belvovio.comparison.internal.core.api.imaging.internal.adapters.RasterPageAdapter;
import com.belvovio.comparison.internal.vector.VectorRenderer;
import com.belvovio.comparison.internal.core.api.imaging.internal.graphics.Canvas2;
import com.belvovio.comparison.internal.core.api.imaging.internal.graphics.Node2;
import com.belvovio.comparison.internal.c.a.i.internal.raster2.VectorRasterizer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerBase;
import com.belvovio.comparison.internal.core.api.imaging.internal.psd.ImageDataHeader;
import com.belvovio.comparison.internal.core.api.imaging.internal.psd.LayerPixelProcessor;
import com.belvovio.comparison.internal.core.api.imaging.internal.psd.LayerReader;
import com.belvovio.comparison.internal.core.api.imaging.internal.psd.PsdImage;
import com.belvovio.comparison.internal.core.api.imaging.internal.psd.ResourceBlock;
import com.belvovio.comparison.internal.psd.internal.layers.LayerContext;
import com.belvovio.comparison.internal.core.api.imaging.internal.psdfile.LargeLayerContext;
import com.belvovio.comparison.internal.core.api.imaging.internal.psdfile.PaletteSection;
import com.belvovio.comparison.internal.core.api.imaging.internal.psdfile.ResourceSection;
import com.belvovio.comparison.internal.core.api.imaging.internal.psdfile.ImageDataSection;
import com.belvovio.comparison.internal.core.api.imaging.internal.psdfile.CompressionSection;

public class PsdExporter extends RasterizingExporter {
    /**
     * Set to true by beginPage and cleared at the end of exportPageInContext. While it is true,
     * the flatten path also sets 300 dpi and trims psdImage to a single layer.
     */
    private boolean needsResolutionReset;
    /**
     * True for color mode 3 with more than 3 channels, or color mode 4 with more than 4. Together
     * with alpha, it forces a non-PSD single page onto the flatten path.
     */
    private boolean hasExtraChannels;
    /**
     * Target stream remembered by beginPage so that endPage can save psdImage into it.
     */
    private DataStream outputStream;
    /**
     * Page image built by beginPage and filled by exportPageInContext. endPage disposes it but
     * leaves the field set.
     */
    private PsdImage psdImage;
    /**
     * Set once exportPage has written the stream directly, so endPage does not save psdImage on
     * top of it.
     */
    private boolean skipSave = false;

    @Override
    protected String getFormatName() {
        return "Psd";
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase options) {
        // Only PsdImage sources qualify, and only when there are no multi-page options or their
        // mode is 4.
        return TypeCaster.isOfType(image, PsdImage.class) && (options.getMultiPageOptions() == null || options.getMultiPageOptions().getMode() == 4);
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    @Override
    protected void exportPage(Image image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds) {
        // Any options object other than PsdOptions is rejected before anything is written.
        final PsdOptions psdOptions = TypeCaster.tryCast(options, PsdOptions.class);
        if (psdOptions == null) {
            throw new ArgumentException("Expected PsdSaveOptions", "optionsBase");
        }
        Palette headerPalette = psdOptions.getPalette();

        // Color modes 2 and 8 need a palette, because the palette section and image data below are
        // built from it.
        if (headerPalette == null && (psdOptions.getColorMode() == 2 || psdOptions.getColorMode() == 8)) {
            throw new ArgumentException("When exporting to duotone or indexed color mode the color palette must be specified.");
        }
        // An empty rectangle means the whole image, so the header size then equals the image size.
        if (bounds.isEmpty()) {
            bounds = image.getBounds();
        }
        OffsetStream containedStream = image.getDataStreamContainer();
        // Locks on the source stream's sync root when there is one. Otherwise it locks a fresh
        // object that no other thread holds, so only exports sharing a source stream are
        // serialized.
        final Object o = (containedStream != null) ? containedStream.getSyncRoot() : new Object();
        RasterImage rasterImage = (RasterImage) image;
        synchronized (o) {
            // The OffsetStream wraps the target and is closed by try-with-resources, whichever
            // branch runs.
            try (final OffsetStream offsetStream = new OffsetStream(stream)) {
                synchronized (offsetStream.getSyncRoot()) {
                    final PsdImage img = TypeCaster.tryCast(image, PsdImage.class);
                    // Re-encoding is needed when the source is not a PsdImage, its layer state is
                    // disabled, or it has no backing stream. Only when none of these holds are the
                    // original bytes copied as they are.
                    if (img == null || !img.getLayerState().isEnabled() || containedStream == null) {
                        // Six steps, matching the six report calls in this branch.
                        final ProgressHandler psdMainProgressHandler = ProgressFactory.create(6, options.getProgressEventHandler());
                        ProgressReporter.report(psdMainProgressHandler, ProgressStage.RelativeProgress);
                        // Header dimensions come from bounds, not from the image, so a cropped
                        // export gets a smaller header.
                        final LayerContext headerContext = createLayerContext(psdOptions);
                        headerContext.setHeight(bounds.getHeight());
                        headerContext.setWidth(bounds.getWidth());
                        headerContext.write(offsetStream);

                        ProgressReporter.report(psdMainProgressHandler, ProgressStage.RelativeProgress);

                        final PaletteSection paletteBlock = new PaletteSection();
                        // The palette data is filled only for modes 2 and 8; other modes write the
                        // section with no data. headerPalette is replaced by the indexed form so
                        // that the resources and image data below use the same palette.
                        if (psdOptions.getColorMode() == 2 || psdOptions.getColorMode() == 8) {
                            final IndexedPalette colorsHelper = PaletteFactory.create(psdOptions.getPalette());
                            paletteBlock.setPaletteData(colorsHelper.getData());
                            headerPalette = colorsHelper;
                        }
                        paletteBlock.writePalette(offsetStream);

                        ProgressReporter.report(psdMainProgressHandler, ProgressStage.RelativeProgress);
                        final ResourceSection resourceBlock = new ResourceSection();
                        // Resource blocks are built from the options' resources, the palette and
                        // the format version, and written with that version.
                        resourceBlock.setResources(PaletteFactory.createResourceBlocks(psdOptions.getResources(), headerPalette, psdOptions.getVersion()).toArray(new ResourceBlock[0]));
                        resourceBlock.writeResources(offsetStream, psdOptions.getVersion());

                        ImageDataSection imageDataBlock = new ImageDataSection();
                        final boolean hasPsdrLayers = TypeCaster.isOfType(image, PsdImage.class);
                        // The source's own image data section is reused for PsdImage sources,
                        // except in modes 2 and 8, which keep the fresh section.
                        if (hasPsdrLayers && psdOptions.getColorMode() != 2 && psdOptions.getColorMode() != 8) {
                            imageDataBlock = ((PsdImage) image).getImageDataSection();
                        }

                        // This casts to PsdImage, so a mask is expected only on PSD sources.
                        if (psdOptions.hasMask()) {
                            ((PsdImage) image).prepareLayers();
                        }

                        ProgressReporter.report(psdMainProgressHandler, ProgressStage.RelativeProgress);

                        imageDataBlock.writeImageData(offsetStream, psdOptions.getBitsPerChannel(), headerPalette, headerContext, psdOptions.getCompressionMethod());

                        ProgressReporter.report(psdMainProgressHandler, ProgressStage.RelativeProgress);
                        final CompressionSection compressionBlock = new CompressionSection();
                        // Compression value 1 is written only when the method is 1; every other
                        // method writes 0.
                        compressionBlock.setCompression((psdOptions.getCompressionMethod() == 1) ? (short) 1 : (short) 0);
                        compressionBlock.writeCompression(offsetStream);

                        // The reader uses the header width, the compression just written and the
                        // header depth. readLayers starts at the current position, which is just
                        // past the compression marker.
                        final ImageDataHeader pixelDataReader = new ImageDataHeader(headerContext.getWidth(), compressionBlock.getCompression(), headerContext.getDepth());
                        LayerPixelProcessor pixelProcessor = LayerReader.readLayers(pixelDataReader, offsetStream, offsetStream.getPosition(), headerContext, headerPalette);
                        boolean usingNotSupportedLayers = false;
                        PixelProcessor source = pixelProcessor;
                        try {
                            if (image instanceof PsdImage) {
                                final PsdImage psdImage = (PsdImage) image;
                                // Layers are composited only when the options ask for layers and
                                // the image has resource blocks. The LayerProcessor wraps
                                // pixelProcessor and reports progress per layer. The flag records
                                // that it must be closed.
                                if (psdOptions.hasLayers() && psdImage.getResourceBlocks().length > 0) {
                                    final LayerBase[] layers = psdImage.getLayers();
                                    final ProgressHandler layersProgressHandler = ProgressFactory.create(layers.length, options.getProgressEventHandler());
                                    source = new LayerRendering.LayerProcessor(layers, image.getBounds(), psdImage.getLayerState(), pixelProcessor, layersProgressHandler);
                                    usingNotSupportedLayers = true;
                                    ((LayerRendering.LayerProcessor) source).setPixelCache(psdImage.getUserData(), psdImage.pixelCache);
                                }
                            }
                            ProgressReporter.report(psdMainProgressHandler, ProgressStage.RelativeProgress);
                            // Only the overlap is loaded. Example: a 100x100 image with bounds
                            // starting at (50,50) and sized 100x100 yields a 50x50 region; an
                            // empty overlap loads nothing, but the buffer is still flushed.
                            final Rectangle2 rasterBounds = Rectangle2.intersect(image.getBounds(), bounds);
                            try (final IntPixelBuffer pixelsWriter = new IntPixelBuffer(rasterImage, bounds, source, psdOptions, true)) {
                                if (rasterBounds.getWidth() > 0 && rasterBounds.getHeight() > 0) {
                                    // Pixels matching the transparent color are remapped to the
                                    // background color before they reach the buffer.
                                    if (rasterImage.hasTransparentColor()) {
                                        rasterImage.loadPartialArgb32Pixels(rasterBounds, new TransparencyRemapper(rasterImage.getTransparentColor().toArgb(), rasterImage.getBackgroundColor().toArgb(), pixelsWriter));
                                    } else {
                                        rasterImage.loadPartialArgb32Pixels(rasterBounds, pixelsWriter);
                                    }
                                }
                                // Pushes any rows still held in the buffer into source before the
                                // buffer is closed.
                                pixelsWriter.flush();
                            }
                        } finally {
                            // Runs even when writing fails: the layer processor is closed first,
                            // then the underlying pixel processor is disposed.
                            if (usingNotSupportedLayers) {
                                ((ResourceOwner) source).close();
                            }
                            if (pixelProcessor != null) {
                                pixelProcessor.dispose();
                            }
                        }
                    } else {
                        // Copy the source PSD data as it is.
                        containedStream.setPosition(0L);
                        StreamCopier.copy(containedStream, offsetStream);
                    }
                }
            } finally {
                // Set in finally, so it is true even if writing threw.
                skipSave = true;
            }
        }
    }

    @Override
    protected void exportPageInContext(AbstractExporter.PageContext context, RasterImage image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds) {
        // A single-page PSD source skips psdImage and writes straight to the stream via
        // exportPage.
        if (TypeCaster.isOfType(image, PsdImage.class) && context.getPageCount() == 1) {
            exportPage(image, stream, options, bounds);
            return;
        }
        RasterImage destination;
        // Multi-page output, or extra channels with alpha from a non-PSD source, draws into a
        // flattened layer. Otherwise it draws into psdImage itself.
        if (context.getPageCount() != 1 || (hasExtraChannels && image.hasAlpha() && !TypeCaster.isOfType(image, PsdImage.class))) {
            // The first page after beginPage flattens, takes layer 0 at 300 dpi, disposes
            // layers[1] and keeps only layers[0]. Later pages use the flatten result directly.
            if (this.needsResolutionReset) {
                this.psdImage.flatten();
                destination = this.psdImage.getLayers()[0];
                destination.setHorizontalResolution(300.0);
                destination.setVerticalResolution(300.0);
                final LayerBase[] layers = this.psdImage.getLayers();
                if (layers.length > 1) {
                    layers[1].dispose();
                    this.psdImage.setLayers(new LayerBase[]{layers[0]});
                }
            } else {
                destination = this.psdImage.flatten();
            }
        } else {
            // Resizes psdImage only when its size differs from bounds, so the drawn pixels fill it
            // exactly.
            if (Size2.areNotEqual(this.psdImage.getSize(), bounds.getSize())) {
                this.psdImage.resize(bounds.getWidth(), bounds.getHeight());
            }
            destination = this.psdImage;
        }

        // The destination must also be a ProcessingImage; this cast fails before the null checks
        // below can run.
        final ProcessingImage resourceTarget = (ProcessingImage) destination;
        if (image == null) {
            throw new ArgumentNullException("source");
        }
        if (resourceTarget == null) {
            throw new ArgumentNullException("destination");
        }
        if (image == null) {
            throw new ArgumentNullException("source");
        }
        ResourceBlock[] resourceBlocks2;
        // Resources are taken only from ImageContainer sources. Any other source gives an empty
        // array, which clears the destination's blocks if it is a PsdImage.
        if (image instanceof ImageContainer) {
            resourceBlocks2 = ResourceExtractor.extractResources((ImageContainer) image);
        } else {
            resourceBlocks2 = new ResourceBlock[0];
        }
        if (resourceBlocks2 == null) {
            throw new ArgumentNullException("resourceBlocks");
        }
        if (resourceTarget == null) {
            throw new ArgumentNullException("destination");
        }
        if (resourceTarget instanceof PsdImage) {
            PsdImage imageWithResources = (PsdImage) resourceTarget;
            imageWithResources.setResourceBlocks(resourceBlocks2);
        }
        // Pixels in the overlap of image and bounds go through a RasterPageAdapter into the
        // destination; an empty overlap copies nothing.
        Rectangle2 rasterBounds = Rectangle2.intersect(image.getBounds(), bounds);
        if (rasterBounds.getWidth() > 0 && rasterBounds.getHeight() > 0) {
            final RasterPageAdapter destinationAdapter = new RasterPageAdapter(destination);
            try (final IntPixelBuffer pixelBuffer = new IntPixelBuffer(image, bounds, destinationAdapter, options, true)) {
                image.loadPartialArgb32Pixels(rasterBounds, pixelBuffer);
                pixelBuffer.flush();
            }
        }
        // Cleared after the first page, so later multi-page calls use the plain flatten branch.
        this.needsResolutionReset = false;
    }

    @Override
    protected RasterImage rasterizeVector(ImageOptionsBase options, Rectangle2 bounds, VectorImage image) {
        // Without PsdOptions carrying layer info, the base bitmap rasterization is used.
        if (!TypeCaster.isOfType(options, PsdOptions.class) || ((PsdOptions) options).getLayerInfo() == null) {
            return VectorRasterizer.createBitmap(image, options, bounds);
        }
        final PsdOptions psdOptions = (PsdOptions) options;
        // The temporary host matches psdImage's size and user data, so beginPage must already have
        // created psdImage.
        PsdImage tempHost = createRasterCopy(this.psdImage.getUserData(), psdOptions, this.psdImage.getWidth(), this.psdImage.getHeight());
        // The canvas is created with mode 2 and disposed in finally. The rendered image from the
        // renderer is returned to the caller, which closes it.
        final Canvas2 canvas = image.createCanvas(options, 2, bounds);
        try {
            VectorRenderer renderer = new VectorRenderer(tempHost, psdOptions);
            renderer.renderNode((Node2) canvas);
            return renderer.getImage();
        } finally {
            canvas.dispose();
        }
    }

    @Override
    protected void beginPage(Image image, DataStream stream, ImageOptionsBase options, AbstractExporter.PageContext context, Rectangle2 bounds, boolean fullFrame) {
        // The page size defaults to bounds; a multi-page image may override it below.
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // When bounds cover the whole multi-page image, the selected frame's size is used. The
        // frame is the single listed page if exactly one is given, otherwise frame 0.
        if (TypeCaster.isOfType(image, MultipageImage.class) && Size2.areEqual(bounds.getSize(), image.getSize())) {
            int frameIndex = 0;
            MultiPageOptions moo = options.getMultiPageOptions();
            if (moo != null && moo.getPages() != null && moo.getPages().length == 1) {
                frameIndex = moo.getPages()[0];
            }
            Image[] frames = ((MultipageImage) image).getPages();
            if (frames != null && frames.length > 0) {
                width = frames[frameIndex].getWidth();
                height = frames[frameIndex].getHeight();
            }
        }
        // Full-frame pages create no psdImage here, and endPage then does not save.
        if (!fullFrame) {
            this.outputStream = stream;
            PsdOptions psdOptions = (PsdOptions) options;
            // The new PsdImage takes palette, color mode, depth, channel count, version and
            // compression from the options, and copies the source's XMP and user data.
            this.psdImage = new PsdImage(width, height, psdOptions.getPalette(), psdOptions.getColorMode(), psdOptions.getBitsPerChannel(), psdOptions.getChannelsCount(), psdOptions.getVersion(), psdOptions.getCompressionMethod());
            this.psdImage.setXmpData(ImageMetadata.extractXmp(image, psdOptions));
            this.psdImage.setUserData(image.getUserData());
            this.needsResolutionReset = true;
            this.hasExtraChannels = ((psdOptions.getColorMode() == 3 && psdOptions.getChannelsCount() > 3) || (psdOptions.getColorMode() == 4 && psdOptions.getChannelsCount() > 4));
        }
    }

    @Override
    protected void endPage(boolean fullFrame, AbstractExporter.PageContext context) {
        // Saving happens only for non-full-frame pages that exportPage did not already write.
        // Disposal happens whenever psdImage exists.
        if (this.psdImage != null) {
            if (!fullFrame && !this.skipSave) {
                this.psdImage.saveTo(this.outputStream);
            }
            this.psdImage.dispose();
        }
    }

    /**
     * Format version 1 gives a LayerContext and version 2 gives a LargeLayerContext; any other
     * value throws before anything is written. Depth, channel count and color mode are copied from
     * the options.
     */
    private static LayerContext createLayerContext(PsdOptions psdOptions) {
        LayerContext headerContext;
        switch (psdOptions.getFileFormatVersion()) {
            case 1: {
                headerContext = new LayerContext();
                break;
            }
            case 2: {
                headerContext = new LargeLayerContext();
                break;
            }
            default: {
                throw new InvalidOperationException("Unknown PSD Header version");
            }
        }
        headerContext.setBitsPerChannel(psdOptions.getBitsPerChannel());
        headerContext.setChannelsCount(psdOptions.getChannelsCount());
        headerContext.setColorMode(psdOptions.getColorMode());
        return headerContext;
    }

    /**
     * Builds a blank PsdImage from a deep clone of the options with a StyleHolder source. The
     * clone is closed after creation, and the result gets the given user data with notifications
     * suppressed.
     */
    private static PsdImage createRasterCopy(Object userData, PsdOptions psdOptions, int width, int height) {
        PsdImage result;
        try (final ImageOptionsBase options = psdOptions.deepClone()) {
            options.setSource(new StyleHolder());
            options.setKeepSourceOpen(true);
            result = (PsdImage) Image.create(options, width, height);
        }
        result.setUserData(userData);
        result.setSuppressNotifications(true);
        return result;
    }
}

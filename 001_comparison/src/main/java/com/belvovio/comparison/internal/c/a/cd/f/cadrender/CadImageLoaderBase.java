/*
 * Rasterizes the layouts of a CAD drawing into a raster image and saves it in the requested
 * format. renderPages checks the options, drops or scales the layouts, and then renders each page
 * through one of two paths. renderPageFromRenderer draws the page and then streams its drawables
 * onto a canvas one at a time, while renderPageFromSource selects a page and hands it to
 * rasterizePage. Each page's ARGB pixels go to addPageData, which builds either a PSD layer,
 * adding the page to a running composite, or a RasterFrame. saveImage then writes a layered PSD,
 * or the frames through buildImage, and renderPages disposes the collected frames, adapters and
 * the shared RenderTarget in finally blocks.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.CadFormat;
import com.belvovio.comparison.internal.imaging.Color;
import com.belvovio.comparison.internal.imaging.ColorProvider;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.FloatSize;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.GraphicsHints;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.c.a.cd.internal.canvas.RasterCanvas;
import com.belvovio.comparison.internal.c.a.cd.internal.canvas.RenderBinding;
import com.belvovio.comparison.internal.c.a.cd.internal.canvas.RenderTarget;
import com.belvovio.comparison.internal.c.a.cd.internal.colors.CadColor;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.internal.formats.PropertyWriter;
import com.belvovio.comparison.internal.c.a.cd.internal.frames.RasterFrame;
import com.belvovio.comparison.internal.c.a.cd.internal.gif.GifMultiFrame;
import com.belvovio.comparison.internal.c.a.cd.internal.gifframes.GifFrame;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.CachedRasterImage;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.internal.images.LoadFormatInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.images.ValueWrapper;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ColorArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.internal.progress.ProgressListener;
import com.belvovio.comparison.internal.c.a.cd.internal.psd.PsdImage;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.LayerData;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.internal.rendering.DrawingHelper;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.StubRasterImage;
import com.belvovio.comparison.internal.c.a.cd.internal.tiff.FrameAdapter;
import com.belvovio.comparison.internal.c.a.cd.internal.tiff.MultiFrameImage;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Arrays;
import java.util.Iterator;

/**
 * saveImage calls createOptions before writing anything, and the base createOptions throws, so a
 * subclass that saves output has to override it.
 */
public abstract class CadImageLoaderBase implements ObjectWriter {
    /**
     * Throws ArgumentOutOfRangeException2 when the page layout is not CadSettings, when bounds is
     * not empty, or when the renderer returns no layouts. The requested page width and height are
     * read here and written back at the end, after the loop has passed each layout's size through
     * copyPageSizeTo.
     */
    protected final void renderPages(Drawing drawing, CadPageRenderer cadPageRenderer, InputSource2 sourceSource, ExportOptionsBase optionsBase, Rect bounds) {
        float requestedPageHeight;
        float requestedPageWidth;
        boolean pageLoaded;
        int layoutIndex;
        if (!TypeUtils.isInstanceOf(optionsBase.getPageLayout(), CadSettings.class)) {
            throw new ArgumentOutOfRangeException2("optionsBase", "CadRasterizationOptions are supported only.");
        }

        CadSettings requestedOptions = (CadSettings) optionsBase.getPageLayout();
        GraphicsHints style = requestedOptions.getStyle();

        requestedPageHeight = requestedOptions.getPageHeight();
        requestedPageWidth = requestedOptions.getPageWidth();

        if (!bounds.isEmpty()) {
            throw new ArgumentOutOfRangeException2("boundsRectangle", "Support only image bounds rectangle.");
        }

        ItemList<PageLayoutEntry> pages = cadPageRenderer.getLayouts2(requestedOptions);

        if (pages.size() == 0) {
            throw new ArgumentOutOfRangeException2("pages", "No pages found to export. Check if correct Layouts are requested.");
        }

        // Layouts with zero width or height are removed in place, and decrementing layoutIndex
        // makes the loop look again at the entry that shifted into the freed slot.
        for (layoutIndex = 0; layoutIndex < pages.size(); layoutIndex++) {
            if (pages.get_Item(layoutIndex).getHeight() == 0 || pages.get_Item(layoutIndex).getWidth() == 0) {
                pages.removeItem(pages.get_Item(layoutIndex));
                layoutIndex--;
            } else {
                pages.get_Item(layoutIndex).setHeight(pages.get_Item(layoutIndex).getHeight() / 1);
                pages.get_Item(layoutIndex).setWidth(pages.get_Item(layoutIndex).getWidth() / 1);

                // When both requested dimensions are positive, each layout keeps its own size and
                // no unit conversion or clamping happens.
                if (requestedOptions.getPageWidth() > 0 && requestedOptions.getPageHeight() > 0) {
                    continue;
                }
                // Converts the layout size from the drawing's unit type to the unit type of the
                // page layout; clamping below works on the converted values.
                float pageUnitRatio = (float) UnitConverter.convert(drawing.getUnitType(), optionsBase.getPageLayout().getUnitType());
                pages.get_Item(layoutIndex).setHeight(pages.get_Item(layoutIndex).getHeight() * pageUnitRatio);
                pages.get_Item(layoutIndex).setWidth(pages.get_Item(layoutIndex).getWidth() * pageUnitRatio);

                // Caps the longer side at 19187 and keeps the aspect ratio: a 38374 x 10000 layout
                // gets ratio 0.5 and becomes 19187 x 5000.
                if (pages.get_Item(layoutIndex).getHeight() >= 19187.0F || pages.get_Item(layoutIndex).getWidth() >= 19187.0F) {
                    float ratio1 = 19187.0F / MathUtils.maxValue(pages.get_Item(layoutIndex).getWidth(), pages.get_Item(layoutIndex).getHeight());
                    pages.get_Item(layoutIndex).setHeight(pages.get_Item(layoutIndex).getHeight() * ratio1);
                    pages.get_Item(layoutIndex).setWidth(pages.get_Item(layoutIndex).getWidth() * ratio1);
                }
            }
        }

        // Every layout had zero size, so nothing is rendered or written and the requested page
        // size was never touched.
        if (pages.size() == 0) {
            return;
        }

        // Only TIFF, GIF and PSD take several pages, so any other format renders just the first
        // remaining layout; three layouts exported to another format give pageCount 1.
        int pageCount = optionsBase.getFormat() != CadFormat.Tiff && optionsBase.getFormat() != CadFormat.Gif && optionsBase.getFormat() != CadFormat.Psd ? 1 : pages.size();
        ItemList<RasterFrame> frames = new ItemList<RasterFrame>();
        ItemList<CachedRasterImage> itemSources = new ItemList<CachedRasterImage>();
        ItemList<ChannelInfo> psdDataList = new ItemList<ChannelInfo>();

        // previousFrameData holds the last PSD page's pixels and currentFrameData the composite of
        // all PSD pages so far; for other formats both stay null.
        int[] previousFrameData = null;
        int[] currentFrameData = null;
        pageLoaded = false;
        int[] pageData = null;
        // A single RenderTarget serves every page and is disposed in the outermost finally.
        RenderTarget targetCanvas = new RenderTarget();
        try {
            try {
                int height;
                int width;

                for (layoutIndex = 0; layoutIndex < pageCount; layoutIndex++) {
                    // isLastPage reaches ensureBackground as its second flag, so a blank page is
                    // built only on the last layout and only when there is no drawing (on the
                    // source path, also none loaded before).
                    boolean isLastPage = layoutIndex == pageCount - 1;

                    requestedOptions.copyPageSizeTo(new FloatSize(pages.get_Item(layoutIndex).getWidth(), pages.get_Item(layoutIndex).getHeight()));

                    Page2 page = null;
                    boolean isSetTextStyles;

                    // Suppression is lifted only while one page renders and is switched back on
                    // right after it.
                    LoadFormatInfo.setSuppressed(false);

                    // Renderers with a pending layout stream their drawables; otherwise the
                    // renderer is cast to ExportLayoutSource, so it must be one. The helpers
                    // return extra results through one-element arrays.
                    if (cadPageRenderer.hasPendingLayout()) {
                        boolean[] pageLoadedRef = {pageLoaded};
                        Page2[] pageRef = {page};
                        boolean[] isSetTextStylesRef = {false};
                        pageData = renderPageFromRenderer(cadPageRenderer, optionsBase, pages, layoutIndex, isLastPage, requestedOptions, targetCanvas, pageLoadedRef, pageRef, isSetTextStylesRef);
                        pageLoaded = pageLoadedRef[0];
                        page = pageRef[0];
                        isSetTextStyles = isSetTextStylesRef[0];
                    } else {
                        boolean[] pageLoadedRef = {pageLoaded};
                        Page2[] pageRef = {page};
                        boolean[] isSetTextStylesRef = {false};
                        pageData = renderPageFromSource((ExportLayoutSource) cadPageRenderer, optionsBase, pages, layoutIndex, isLastPage, requestedOptions, targetCanvas, pageLoadedRef, pageRef, isSetTextStylesRef);
                        pageLoaded = pageLoadedRef[0];
                        page = pageRef[0];
                        isSetTextStyles = isSetTextStylesRef[0];
                    }

                    LoadFormatInfo.setSuppressed(true);

                    // Skips the layout when there is no page, or when no drawable was rendered and
                    // the options carry no text styles. The source path always reports true, so
                    // there only a null page is skipped.
                    if (page == null || !isSetTextStyles && (requestedOptions.getTextStyles() == null || (requestedOptions.getTextStyles() != null && requestedOptions.getTextStyles().length == 0))) {
                        continue;
                    }

                    // The frame size comes from the rendered page, which ensureBackground may have
                    // rebuilt at the requested size instead of the layout size.
                    width = TypeUtils.toInt(page.getWidth());
                    height = TypeUtils.toInt(page.getHeight());

                    int[][] currentFrameDataRef = {currentFrameData};
                    // For PSD the returned array is this page's data and becomes the previous data
                    // for the next page; for other formats it comes back unchanged.
                    previousFrameData = addPageData(drawing, optionsBase, pageData, width, height, requestedOptions, style, pages, layoutIndex, previousFrameData, psdDataList, frames, currentFrameDataRef);
                    currentFrameData = currentFrameDataRef[0];
                    pageLoaded = true;
                }
                // If no page was added, one page at the requested size is still emitted with the
                // pixels from the last render call, so saveImage gets at least one frame or layer.
                if (!pageLoaded) {
                    Page2 page = new Page2(requestedOptions.getPageWidth(), requestedOptions.getPageHeight());
                    width = TypeUtils.toInt(page.getWidth());
                    height = TypeUtils.toInt(page.getHeight());

                    int[][] currentFrameDataRef = {currentFrameData};
                    addPageData(drawing, optionsBase, pageData, width, height, requestedOptions, style, pages, 0, previousFrameData, psdDataList, frames, currentFrameDataRef);
                    currentFrameData = currentFrameDataRef[0];
                }
                // finishRendering runs only after the image was saved without an exception.
                saveImage(drawing, sourceSource, optionsBase, psdDataList, currentFrameData, frames, itemSources);
                cadPageRenderer.finishRendering((CadSettings) optionsBase.getPageLayout());
            } finally {
                // Frames, and the adapters that buildImage adds to itemSources, are disposed
                // whether or not saving succeeded; null entries are skipped.
                Iterator<RasterFrame> frameIterator = frames.iterator();
                try {
                    while (frameIterator.hasNext()) {
                        RasterFrame frame = frameIterator.next();
                        if (frame != null) {
                            frame.dispose();
                        }
                    }
                } finally {
                    if (TypeUtils.is(frameIterator, Disposable.class)) {
                        ((Disposable) frameIterator).dispose();
                    }
                }
                Iterator<CachedRasterImage> sourceIterator = itemSources.iterator();
                try {
                    while (sourceIterator.hasNext()) {
                        CachedRasterImage source = sourceIterator.next();
                        if (source != null) {
                            source.dispose();
                        }
                    }
                } finally {
                    if (TypeUtils.is(sourceIterator, Disposable.class)) {
                        ((Disposable) sourceIterator).dispose();
                    }
                }
            }
        } finally {
            if (targetCanvas != null) {
                targetCanvas.dispose();
            }
        }

        // Writes back the page size read at entry, because copyPageSizeTo was called with each
        // layout's size during the loop.
        requestedOptions.setPageHeight(requestedPageHeight);
        requestedOptions.setPageWidth(requestedPageWidth);
    }


    /**
     * Always reports isSetTextStyles as true and ORs "the selected page has a drawing" into the
     * caller's loaded flag, so once any page had a drawing no later layout gets a blank page. The
     * background counts as transparent when the TransformA colour is empty, and progress goes to
     * the source stream's listener when there is a source stream.
     */
    private static int[] renderPageFromSource(ExportLayoutSource exportLayoutSource, ExportOptionsBase options,
                                              ItemList<PageLayoutEntry> pages, int layoutIndex, boolean currentPageProcessed,
                                              PageSettings requestedOptions, RenderTarget targetCanvas,
                                              boolean[] currentPageProcessedRef, Page2[] pageRef, boolean[] isSetTextStylesRef) {
        isSetTextStylesRef[0] = true;
        exportLayoutSource.selectPage(options, pages.get_Item(layoutIndex).getPageIndex());
        currentPageProcessedRef[0] |= exportLayoutSource.getCurrentDrawing() != null;

        pageRef[0] = ensureBackground(currentPageProcessedRef[0], currentPageProcessed, pages, layoutIndex, exportLayoutSource.getCurrentDrawing(), requestedOptions);

        // No drawing and no blank page was built; the caller skips this layout.
        if (pageRef[0] == null) {
            return null;
        }

        GraphicsHints hints = requestedOptions.getStyle();

        return rasterizePage(pageRef[0], requestedOptions.getTransformA().isEmpty(), hints, targetCanvas,
                (options.getSourceStream() == null ? null : options.getSourceStream().getProgressListener()));
    }

    /**
     * Draws the page once and then each enabled drawable that is not rejected, all on one canvas.
     * The loaded flag and isSetTextStyles become true only when at least one drawable was
     * rendered.
     */
    private static int[] renderPageFromRenderer(CadPageRenderer exportLayoutSource, ExportOptionsBase options,
                                               ItemList<PageLayoutEntry> pages, int layoutIndex, boolean currentPageProcessed,
                                               PageSettings requestedOptions, RenderTarget targetCanvas,
                                               boolean[] currentPageProcessedRef, Page2[] pageRef, boolean[] isSetTextStylesRef) {
        int[] resultPixels = null;
        isSetTextStylesRef[0] = false;
        GraphicsHints hints = requestedOptions.getStyle();
        Vector3D pageMinimum = null;
        Vector3D pageMaximum = null;
        CompositePath backgroundPath = null;
        Matrix2 pageToShapeTransform = null, snapToScreenTransform = null;

        Vector3D[] pageMinimumRef = {pageMinimum};
        Vector3D[] pageMaximumRef = {pageMaximum};
        CompositePath[] backgroundpathRef = {backgroundPath};
        Matrix2[] pageToShapeTransformRef = {pageToShapeTransform};
        Matrix2[] snapToScreenTransformRef = {snapToScreenTransform};
        // fillPageArrays fills the page extents, a background path and two transforms for this
        // page index through the one-element arrays.
        exportLayoutSource.fillPageArrays(options, pages.get_Item(layoutIndex).getPageIndex(), pageMinimumRef, pageMaximumRef, backgroundpathRef, pageToShapeTransformRef, snapToScreenTransformRef);

        pageMinimum = pageMinimumRef[0];
        pageMaximum = pageMaximumRef[0];
        backgroundPath = backgroundpathRef[0];
        pageToShapeTransform = pageToShapeTransformRef[0];
        snapToScreenTransform = snapToScreenTransformRef[0];

        // A blank page is built only when the renderer has no current drawing and this is the last
        // layout.
        pageRef[0] = ensureBackground(exportLayoutSource.getCurrentDrawing() != null, currentPageProcessed, pages, layoutIndex, exportLayoutSource.getCurrentDrawing(), requestedOptions);

        if (pageRef[0] == null) {
            return null;
        }

        // The page's first child serves as the settings root, and its children are replaced below.
        CadSettingsObject rootSettingsObject = (CadSettingsObject) pageRef[0].getChild(0);

        RasterCanvas canvas = new RasterCanvas(TypeUtils.toInt(pageRef[0].getWidth()), TypeUtils.toInt(pageRef[0].getHeight()), 925707);
        try {
            canvas.getGraphics().setTextRenderingHint(hints.getTextRenderingHint());
            canvas.getGraphics().setSmoothingMode(hints.getSmoothingMode());
            canvas.getGraphics().setInterpolationMode(hints.getInterpolationMode());
            canvas.getGraphics().setCompositingMode(1);

            // The canvas is pre-filled with the options' TransformA colour, whereas rasterizePage
            // takes its fill from the page's background segment.
            int bg = requestedOptions.getTransformA().toArgb();
            CadColor[] pixels = new CadColor[canvas.getBitmap().getWidth() * canvas.getBitmap().getHeight()];
            Arrays.fill(pixels, CadColor.fromArgb(bg));
            DrawingHelper.fillPixels(canvas.getBitmap(), pixels, new Rect(0, 0, canvas.getBitmap().getWidth(), canvas.getBitmap().getHeight()), null);

            RenderBinding binding = new RenderBinding(canvas.getBitmap(), canvas.getGraphics());
            // The page is drawn once as it is, before the root's children are cleared, so this
            // content ends up under every drawable.
            targetCanvas.render(pageRef[0], pageRef[0].getSize().getOrigin(), binding, 0.0F, 0.0F, pageRef[0].getSize().getWidth(), pageRef[0].getSize().getHeight());
            // The root is rebuilt to hold one shapes node that carries the background path and the
            // page-to-shape transform; drawables are attached to that node.
            rootSettingsObject.clearChildren();
            CadSettingsObject shapesRoot = new CadSettingsObject();
            shapesRoot.accept(backgroundPath);

            shapesRoot.setTransform(pageToShapeTransform);
            rootSettingsObject.addChild(shapesRoot);

            pageMinimumRef[0] = pageMinimum;
            pageMaximumRef[0] = pageMaximum;
            // computeMatrix receives the page extents through the arrays, returns the
            // shape-to-screen transform and leaves the shape-space extents in the arrays; those
            // extents become the bounds for rejecting drawables.
            Matrix2 shapeToScreenTransform = shapesRoot.computeMatrix(pageMinimumRef, pageMaximumRef);
            Vector3D shapeMinimum = pageMinimumRef[0];
            Vector3D shapeMaximum = pageMaximumRef[0];

            rootSettingsObject.setTransform(snapToScreenTransform);

            // Unbounded extents are passed this time, so canvasMinimum and canvasMaximum cover the
            // whole shape space, and the returned matrix replaces pageToShapeTransform for the
            // per-drawable transforms.
            pageMinimum = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
            pageMaximum = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
            pageMinimumRef[0] = pageMinimum;
            pageMaximumRef[0] = pageMaximum;
            pageToShapeTransform = shapesRoot.computeMatrix(pageMinimumRef, pageMaximumRef);
            Vector3D canvasMinimum = pageMinimumRef[0];
            Vector3D canvasMaximum = pageMaximumRef[0];

            // The root is transformed once against the canvas bounds before any drawable is
            // attached.
            rootSettingsObject.transformSegment(canvasMinimum, canvasMaximum, null, 0.0, null, false, 2, Double.MAX_VALUE, options.isRenderable());

            // Drawables for this page index are streamed, and the iterator is disposed in finally
            // when it is Disposable.
            Iterator drawableEmunerator = exportLayoutSource.streamDrawables(pages.get_Item(layoutIndex).getPageIndex()).iterator();
            try {
                while (drawableEmunerator.hasNext()) {
                    PathElement drawable = (PathElement) drawableEmunerator.next();

                    // Null or disabled drawables are skipped before any transform work is done.
                    if (drawable == null || !drawable.getEnabled()) {
                        continue;
                    }

                    // Only drawables that the shape transform does not reject are rendered
                    if (drawable.transformSegment(shapeMinimum, shapeMaximum, shapeToScreenTransform, 0.0, null, true, 0, Double.MAX_VALUE, options.isRenderable())) {
                        continue;
                    }

                    PathElement drawablePath;

                    // A drawable that is not a ShapeGroup is wrapped in a new CadSettingsObject
                    // before it is attached; a ShapeGroup is attached as it is.
                    if (!TypeUtils.isInstanceOf(drawable, ShapeGroup.class)) {
                        CadSettingsObject drawablePathWrapper = new CadSettingsObject();

                        drawablePathWrapper.addChild(drawable);
                        drawablePath = drawablePathWrapper;
                    } else {
                        drawablePath = drawable;
                    }

                    drawablePath.transformSegment(canvasMinimum, canvasMaximum, pageToShapeTransform, 0.0, null, false, 2, Double.MAX_VALUE, options.isRenderable());

                    // Attach, render the whole root, then detach: the bitmap collects every
                    // drawable while shapesRoot holds at most one drawable at a time.
                    shapesRoot.addChild(drawablePath);
                    targetCanvas.render(rootSettingsObject, pageRef[0].getSize().getOrigin(), binding, 0.0F, 0.0F, pageRef[0].getSize().getWidth(), pageRef[0].getSize().getHeight());
                    shapesRoot.removeChild(drawablePath);

                    isSetTextStylesRef[0] = true;
                }
            } finally {
                if (TypeUtils.is(drawableEmunerator, Disposable.class)) {
                    ((Disposable) drawableEmunerator).dispose();
                }
            }

            // A non-empty password adds a watermark built from the foreground colour and the
            // options' context colour, attached and rendered in the same way as a drawable.
            boolean isPasswordProtected = !StringUtils.isNullOrEmpty(options.getPassword());

            if (isPasswordProtected) {
                PathElement watermark = exportLayoutSource.createWatermark(pageRef[0], rootSettingsObject, Color.getForeground().toCadColor(), options.getContext().toCadColor(), options.getPassword());

                if (watermark != null) {
                    shapesRoot.addChild(watermark);
                    targetCanvas.render(rootSettingsObject, pageRef[0].getSize().getOrigin(), binding, 0.0F, 0.0F, pageRef[0].getSize().getWidth(), pageRef[0].getSize().getHeight());
                    shapesRoot.removeChild(watermark);
                }
            }

            // The frame element, when present, is rendered directly instead of being attached
            // under shapesRoot.
            PathElement frameElement = exportLayoutSource.createFrameElement(options);

            if (frameElement != null) {
                targetCanvas.render(frameElement, pageRef[0].getSize().getOrigin(), binding, 0.0F, 0.0F, pageRef[0].getSize().getWidth(), pageRef[0].getSize().getHeight());
            }

            // Copies the bitmap into the canvas pixel array that is returned as this page's ARGB
            // data.
            DrawingHelper.copyPixels(canvas.getBitmap(), canvas.getPixels());
            resultPixels = canvas.getPixels();
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
        // Only a page that rendered at least one drawable marks the caller's loaded flag;
        // otherwise the flag stays as it was.
        if (isSetTextStylesRef[0]) {
            currentPageProcessedRef[0] = isSetTextStylesRef[0];
        }

        return resultPixels;
    }


    /**
     * Returns the page it was given, possibly null, unless the first flag is false and the second
     * true. In that case it renames the layout to "0" and builds a page at the requested size
     * holding a BackgroundFactory background in the default background colour (when one is
     * created), followed by an empty CadSettingsObject with a default Matrix2.
     */
    private static Page2 ensureBackground(boolean isSetTextStyles, boolean currentPageProcessed, ItemList<PageLayoutEntry> pages, int layoutIndex, Page2 page, PageSettings requestedOptions) {
        if (!isSetTextStyles && currentPageProcessed) {
            pages.get_Item(layoutIndex).setName("0");
            page = new Page2(requestedOptions.getPageWidth(), requestedOptions.getPageHeight());

            CadSettingsObject shapesRoot = new CadSettingsObject();
            Matrix2 snapToScreenTransform = new Matrix2();

            shapesRoot.setTransform(snapToScreenTransform);
            PathElement background = BackgroundFactory.createBackground(Color.getBackground().toCadColor(), 1, page.getWidth(), page.getHeight());

            if (background != null) {
                page.addChild(background);
            }

            page.addChild(shapesRoot);
        }
        return page;
    }

    /**
     * PSD pages become layers and update the running composite; every other format gets a
     * RasterFrame on a StubRasterImage, with the data written over the full width x height
     * rectangle. Returns this page's data for PSD, and the incoming currentFrameData otherwise.
     */
    private static int[] addPageData(Drawing drawing, ExportOptionsBase options, int[] data, int width, int height, PageSettings requestedOptions, GraphicsHints style, ItemList<PageLayoutEntry> pages, int layoutIndex, int[] currentFrameData, ItemList<ChannelInfo> psdDataList, ItemList<RasterFrame> frames, int[][] compositeDataRef) {
        if (options.getFormat() == CadFormat.Psd) {
            int[][] previousDataRef = {currentFrameData};
            ChannelInfo psdLayer = createLayer(data, width, height, requestedOptions.getTransformA().isEmpty(), options.getSourceStream(), style, pages.get_Item(layoutIndex).getName(), previousDataRef, compositeDataRef);
            currentFrameData = previousDataRef[0];
            prepareImage(psdLayer, drawing);

            psdDataList.addItem(psdLayer);
        } else {
            RasterFrame frame = new RasterFrame(new StubRasterImage(drawing, width, height), width, height);
            frame.writePixels(new Rect(0, 0, width, height), data);

            frames.addItem(frame);
        }

        return currentFrameData;
    }

    public ImageOptionsBase createOptions(ExportOptionsBase imgOptions) {
        throw new CadFormatException("imgOptions is not implemented");
    }




    /**
     * PSD output takes its size from the first layer's bounds, gets every layer and uses the
     * composite as its merged pixels. The stream is acquired from ValueWrapper and released in
     * finally even if writing fails. Other formats build an Image from the frames and save it to
     * the source's output stream.
     */
    private void saveImage(Drawing drawing, InputSource2 sourceSource, ExportOptionsBase options, ItemList<ChannelInfo> psdDataList, int[] currentFrameData, ItemList<RasterFrame> frames, ItemList<CachedRasterImage> itemSources) {
        ImageOptionsBase imgOptions = createOptions(options);

        if (options.getFormat() == CadFormat.Psd) {
            // Reads layer 0, so at least one layer is needed; renderPages provides one through its
            // fallback page.
            PsdImage image = new PsdImage(psdDataList.get_Item(0).getBounds().getWidth(), psdDataList.get_Item(0).getBounds().getHeight());
            try {
                prepareImage(image, drawing);

                image.addLayers(psdDataList.toArray(new ChannelInfo[0]));

                // currentFrameData is the composite built by createLayer across all pages.
                image.writePixels(image.getBounds().toRect(), currentFrameData);

                PropertyWriter psdWriter = new PropertyWriter();
                RefCountedStream stream = null;
                try {
                    stream = ValueWrapper.instance().acquire(sourceSource);
                    psdWriter.write(image, stream, imgOptions, image.getBounds().toRect());
                } finally {
                    ValueWrapper.instance().release(stream);
                }
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        } else {
            Image image = buildImage(frames, itemSources, drawing, options);
            try {
                image.saveTo(sourceSource.toOutputStream(), imgOptions);
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        }
    }

    /**
     * The first frame is the result for formats other than TIFF and GIF. The adapters created for
     * TIFF and GIF are added to itemSources so that renderPages disposes them after saving.
     */
    private static Image buildImage(ItemList<RasterFrame> frames, ItemList<CachedRasterImage> itemSources, Drawing drawing, ExportOptionsBase options) {
        Image image = frames.get_Item(0);

        if (options.getFormat() == CadFormat.Tiff) {
            ItemList<FrameAdapter> framesList = new ItemList<FrameAdapter>();

            Iterator<RasterFrame> iterator = frames.iterator();
            try {
                while (iterator.hasNext()) {
                    RasterFrame frame = iterator.next();

                    FrameAdapter frameAdapter = new FrameAdapter(frame);
                    itemSources.add(frameAdapter);
                    framesList.addItem(frameAdapter);
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            image = new MultiFrameImage(framesList.toArray(new FrameAdapter[0]));
            prepareImage(image, drawing);
        }
        if (options.getFormat() == CadFormat.Gif) {
            // GifMultiFrame is built from the first frame, and the remaining frames are appended
            // in page order from index 1.
            GifFrame loadFrame = new GifFrame(frames.get_Item(0));
            itemSources.add(loadFrame);
            image = new GifMultiFrame(loadFrame);
            for (int i = 1; i < frames.size(); i++) {
                GifFrame frameAdapter = new GifFrame(frames.get_Item(i));
                itemSources.add(frameAdapter);
                ((GifMultiFrame) image).addFrame(frameAdapter);
            }

            prepareImage(image, drawing);
        }
        return image;
    }

    private static void prepareImage(Image image, Drawing drawing) {
        // Nothing to adjust on the output image.
    }

    private static ChannelInfo createLayer(int[] data, int width, int height, boolean isTransparentStyleInfo, ColorProvider colorProvider, GraphicsHints style, String name, int[][] previousDataRef, int[][] compositeDataRef) {
        byte[] r = new byte[data.length];
        byte[] g = new byte[data.length];
        byte[] b = new byte[data.length];

        // Splits each ARGB pixel into red, green and blue bytes; the layer stores no alpha, which
        // is used only for the composite.
        for (int i = 0; i < data.length; i++) {
            r[i] = (byte) ((data[i] >> 16) & 0xFF);
            g[i] = (byte) ((data[i] >> 8) & 0xFF);
            b[i] = (byte) (data[i] & 0xFF);

            // From the second page on, this page's pixel is laid over the composite: af is its
            // alpha, aif is the composite's alpha weighted by (1 - af), and ao is their sum. With
            // a = 255 the composite takes this pixel; with a = 128 over ai = 255, af ≈ 0.502, aif
            // ≈ 0.498, ao = 1, so each channel is close to an even blend.
            if (previousDataRef[0] != null) {
                byte ai = (byte) ((compositeDataRef[0][i] >> 24) & 0xFF);
                byte a = (byte) ((data[i] >> 24) & 0xFF);

                float af = (float) (a & 0xFF) / 255f;
                float aif = (float) (ai & 0xFF) / 255f * (1 - af);
                float ao = af + aif;

                float ro = (compositeDataRef[0][i] >> 16) & 0xFF;
                ro = MathUtils.maxInt(0, MathUtils.minInt(TypeUtils.toInt(((r[i] & 0xFF) * af + ro * aif) / ao), 0xFF));

                float go = (compositeDataRef[0][i] >> 8) & 0xFF;
                go = MathUtils.maxInt(0, MathUtils.minInt(TypeUtils.toInt(((g[i] & 0xFF) * af + go * aif) / ao), 0xFF));

                float bo = compositeDataRef[0][i] & 0xFF;
                bo = MathUtils.maxInt(0, MathUtils.minInt(TypeUtils.toInt(((b[i] & 0xFF) * af + bo * aif) / ao), 0xFF));

                // For a = 128 over ai = 255 this gives about 128*0.502 + 255*0.498 ≈ 191, clamped
                // to the 0..255 range.
                float ao2 = MathUtils.maxInt(0, MathUtils.minInt(TypeUtils.toInt(((a & 0xFF) * af + (ai & 0xFF) * aif) / ao), 0xFF));

                compositeDataRef[0][i] = ((int) ao2 << 24) | ((int) ro << 16) | ((int) go << 8) | (int) bo;
            }
        }

        // The first page's own array becomes the composite, so later pages write their blended
        // pixels into it in place.
        if (previousDataRef[0] == null) {
            compositeDataRef[0] = data;
        }
        // Storing this page's data also marks that a composite now exists for the next call.
        previousDataRef[0] = data;

        return createLayerFromChannels(width, height, name, r, g, b);
    }

    /**
     * Builds a full-size layer at offset 0,0 with channels 0, 1 and 2 holding red, green and blue,
     * blend mode byte 0 and opacity 0xFF; finish is called before the name is set.
     */
    private static ChannelInfo createLayerFromChannels(int width, int height, String name, byte[] r, byte[] g, byte[] b) {
        ChannelInfo psdData = new ChannelInfo();

        psdData.setOffsetX(0);
        psdData.setOffsetY(0);
        psdData.setHeight(height);
        psdData.setWidth(width);

        LayerData[] channelData = new LayerData[]{new LayerData(), new LayerData(), new LayerData()};
        channelData[0].setData(r);
        channelData[1].setData(g);
        channelData[2].setData(b);

        for (int i = 0; i < channelData.length; i++) {
            channelData[i].setChannelId((short) i);
        }

        psdData.setChannels(channelData);

        psdData.setBlendMode((byte) 0);
        psdData.setOpacity((byte) 0xFF);

        psdData.finish();

        psdData.setName(name);
        return psdData;
    }

    /**
     * Paints a page onto a new canvas and returns its ARGB pixels. A child tagged NodeServiceType
     * "Background" is cast to CompositePath, and when several children carry the tag the last one
     * wins.
     */
    private static int[] rasterizePage(Page2 page, boolean transparentBackground, GraphicsHints style, RenderTarget targetCanvas, ProgressListener listener) {
        PathElement backgroundSegment = null;

        for (int i = 0; i < page.childCount(); i++) {
            PathElement segment = page.getChild(i);

            if (segment.getProperties().hasProperty("NodeServiceType") && "Background".equals(segment.getProperties().getProperty("NodeServiceType"))) {
                backgroundSegment = segment;
            }
        }

        Color2 backgroundColor = null;

        if (backgroundSegment != null) {
            CompositePath path = (CompositePath) backgroundSegment;
            if (TypeUtils.isInstanceOf(path.getBrush(), ColorFill.class)) {
                ColorFill fill = (ColorFill) path.getBrush();

                if (fill != null) {
                    backgroundColor = fill.getColor();
                }

                // The segment is removed only when its brush is a ColorFill, so the canvas fill
                // stands in for it; any other background brush stays on the page and is rendered
                // with it.
                page.removeChild(backgroundSegment);
            }
        }

        RasterCanvas canvas = new RasterCanvas(TypeUtils.toInt(page.getWidth()), TypeUtils.toInt(page.getHeight()), 925707);
        try {
            canvas.getGraphics().setTextRenderingHint(style.getTextRenderingHint());
            canvas.getGraphics().setSmoothingMode(style.getSmoothingMode());
            canvas.getGraphics().setInterpolationMode(style.getInterpolationMode());
            canvas.getGraphics().setCompositingMode(1);

            // Without a background colour the canvas keeps the contents RasterCanvas starts with.
            if (backgroundColor != null) {
                int bg = backgroundColor.getArgb();
                CadColor[] pixels = new CadColor[canvas.getBitmap().getWidth() * canvas.getBitmap().getHeight()];
                Arrays.fill(pixels, CadColor.fromArgb(bg));
                DrawingHelper.fillPixels(canvas.getBitmap(), pixels, new Rect(0, 0, canvas.getBitmap().getWidth(), canvas.getBitmap().getHeight()), null);
            }

            RenderBinding binding = new RenderBinding(canvas.getBitmap(), canvas.getGraphics());
            // This render call passes the progress listener, which may be null when the options
            // have no source stream.
            targetCanvas.render(page, page.getSize().getOrigin(), binding, 0.0F, 0.0F, page.getSize().getWidth(), page.getSize().getHeight(), listener);
            DrawingHelper.copyPixels(canvas.getBitmap(), canvas.getPixels());

            // Pixel 0 is ARGB 0x00000000; the value 1 still has alpha 0 but blue 1, so no pixel is
            // left exactly zero.
            if (transparentBackground) {
                ColorArrayConverter.getRedArgb();

                // Fully transparent pixels are nudged to a non-zero value
                for (int i = 0; i < canvas.getPixels().length; i++) {
                    if(canvas.getPixels()[i] == 0){
                        canvas.getPixels()[i] = 1;
                    }
                }
            }
            return canvas.getPixels();
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }

}

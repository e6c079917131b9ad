/*
 * Exports the pages or a single shape of a loaded diagram document to several outputs: a buffered
 * multi-page stream built by Renderer, raster images, a MultiPageRenderer sequence,
 * resource-backed output, shape row and column ordering, SVG, and HTML framesets with PNG images.
 * The page-range exports reject a start index at or past the page count, then walk pages from
 * getPageIndex for up to getPageCount pages, skipping pages by visibility and by getType2. Each
 * page is rendered, drawn with the same PageRenderer, then handed to a writer. Raster outputs
 * share renderPageBitmap, and renderNodePage temporarily rewrites the page sheet before rendering.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.IntFormatter;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.collections.ByteListUtil;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.drawing.BoundsRect;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.drawing.BrushFactory;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.drawing.CanvasGraphics;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.drawing.RasterImage;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.drawing.imaging.EncodedImageWriter;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.io.ByteBuffer;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.io.DirectoryHelper;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.io.HtmlWriter;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.io.OutputWriter;
import com.belvovio.comparison.internal.vendor.office.diagram.platform.system.io.PathHelper;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.DocumentProperties;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.DrawablePage;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.ImageSaver;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.MultiPageRenderer;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.NamedTarget;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.PageDrawer;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.PageSettings;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.RenderSettings;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.RenderState;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.RenderTarget;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.RenderedPage;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.Renderer;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.ResourceWriter;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.ShapeOrderWriter;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.SvgPageWriter;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.UnitConverter;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.ViewBox;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.imaging.GraphicsContext;
import com.belvovio.comparison.internal.vendor.office.diagram.rendering.output.imaging.GraphicsTarget;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields; each export builds its own PageRenderer, so nothing
 * carries over between calls.
 */
class PageExporter {
    /**
     * Fails through ErrorThrower when the document has no pages or the start index is at or past
     * the page count. Pages go into an in-memory ByteBuffer through Renderer; named destinations
     * and bookmarks are added afterwards, and only then are the bytes copied to output.
     */
    public static void exportPages(final OutputWriter output, final ExportOptions options, final VisioDocument document) throws Exception {
        if (document.getPages().getCount() == 0) {
            ErrorThrower.raise("There's no page in this document");
        }
        if (options.getPageIndex() >= document.getPages().getCount()) {
            ErrorThrower.raise("The page Number " + options.getPageIndex() + " is out of range");
        }
        // Because the rendered bytes stay in this buffer until the end, output receives nothing if
        // any page throws; the buffer is closed in the finally block either way.
        final ByteBuffer mem = new ByteBuffer();
        try {
            final PageRenderer  pageRenderer = new PageRenderer(document, options);
            final RenderSettings settings = buildExportOptions(options, document);
            final Renderer  renderer = new Renderer(mem, settings);
            // The loop stops at whichever comes first, the end of the document or getPageCount
            // candidates. Example: 5 pages, index 3, count 10 gives i = 0 and 1, so pages 3 and 4.
            // Skipped pages still use up the count, because i counts candidates rather than
            // exported pages.
            for (int i = 0; i + options.getPageIndex() < document.getPages().getCount() && i < options.getPageCount(); i++) {
                final PageContext pageContext = (PageContext) document.getPages().get(i + options.getPageIndex());
                // Pages whose visibility value is 2 are left out unless getExportHiddenPage is
                // true.
                if (!options.getExportHiddenPage() && pageContext.getSheet().getProperties().getVisibility().getValue() == 2) continue;

                // A getType2 value of 2 drops the page only when isSkipEmpty is set; otherwise it
                // is rendered like any other page.
                if (pageContext.getType2() == 2 &&
                    options.isSkipEmpty()) {
                    continue;
                }

                // renderNodePage adjusts the page sheet before rendering, and drawPage runs before
                // the page reaches the Renderer, the same render-draw-add order used by every page
                // loop here.
                final RenderedPage  page = renderNodePage(pageRenderer, pageContext);
                pageRenderer.drawPage(page);

                renderer.add((DrawablePage) page);
            }
            // Runs after the loop so it sees the renderer state's targets after every page has
            // been added; bookmarks are added after the destinations.
            addNamedDestinations(renderer, document);
            addBookmarks(renderer, options);

            // reset is called before the buffer is read; toByteArray is read once for the bytes
            // and again for their length.
            renderer.reset();
            output.write(mem.toByteArray(), 0, mem.toByteArray().length);
        } finally {
            if (mem != null) {
                mem.close();
            }
        }
    }

    /**
     * Bookmarks are optional; when present, the root node starts at level 0.
     */
    private static void addBookmarks(final Renderer renderer, final ExportOptions options) {
        if (options.getBookmark() == null) {
            return;
        }

        addBookmarkNode(renderer, options.getBookmark(), 0);
    }

    /**
     * Walks the bookmark tree depth first. A node with text but isOpen0 false returns at once, so
     * it and its whole subtree are dropped. A node with text and an empty or null destination is
     * written at bookmarkLevel with a target built from its pageIndex and position on the current
     * canvas. A node with a destination is not written, but its children are still visited.
     */
    private static void addBookmarkNode(final Renderer renderer, final Bookmark bookmark, int bookmarkLevel) {
        if (bookmark != null) {
            if (bookmark.getText() != null && bookmark.getText().length() != 0) {
                if (!bookmark.isOpen0()) {
                    return;
                }

                final RenderState state = renderer.getState();
                final RenderTarget target = new RenderTarget(bookmark.pageIndex, bookmark.position, state.getCanvas());
                if (bookmark.getDestination() == null || bookmark.getDestination().length() == 0) {
                    state.getWriter().addBookmark(bookmark.getText(), bookmarkLevel, target, bookmark.isOpen());
                }
            } else {
                // a bookmark without text does not open a new level
                bookmarkLevel--;
            }

            // Children are placed one level deeper than their parent. Example: a root with text at
            // level 0 puts its children at 1 and their children at 2.
            if (bookmark.getChildren() != null && bookmark.getChildren().size() > 0) {
                bookmarkLevel++;
                for (int i = 0; i < bookmark.getChildren().size(); i++) {
                    addBookmarkNode(renderer, (Bookmark) bookmark.getChildren().get(i), bookmarkLevel);
                }
            }
        }
    }

    /**
     * For each named target in the renderer state, the name is split on underscores and its second
     * segment is compared with every page's Name and NameU. On a match, the canvas's current page
     * index is lowered to that page's index if it is larger, and a destination at the canvas
     * origin is recorded under the target's name. Example: a name "x_Page-2_y" matches a page
     * called "Page-2".
     */
    private static void addNamedDestinations(final Renderer renderer, final VisioDocument document) {
        final RenderState state = renderer.getState();
        for (int i = 0; i < state.getTargets().namedTargets.size(); i++) {
            final NamedTarget namedTarget = (NamedTarget) state.getTargets().namedTargets.get(i);

            for (int j = 0; j < document.getPages().getCount(); j++) {
                final String[] namedStrings = namedTarget.getName().split("_");
                // A name without an underscore splits into one segment and never matches any page.
                if (namedStrings.length > 1) {
                    final String pageName = namedStrings[1];
                    final PageContext pageContext = (PageContext) document.getPages().get(j);

                    if (namedTarget.getName().length() > 1 && (pageName.equals(pageContext.getName()) || pageName.equals(pageContext.getNameU()))) {
                        // The index is only ever lowered, so after all matches it holds the
                        // smallest matched page index or its earlier value, whichever is smaller.
                        if (state.getCanvas().getCurrentPage().getIndex() > pageContext.indexInDocument()) {
                            state.getCanvas().getCurrentPage().setIndex(pageContext.indexInDocument());
                        }

                        // An existing destination under the same name is kept, so when two pages
                        // share a name the first one in document order wins.
                        if (state.getTargets().destinations.get(namedTarget.getName()) == null) {
                            // The point (0, 0) is mapped through the inverse of the current canvas
                            // transform, giving the origin in untransformed coordinates.
                            final RenderTarget newTarget = new RenderTarget(pageContext.indexInDocument(), state.getCanvas().getTransform()
                                .inverseTransformPoint(new PointF(0.0F, 0.0F)), state.getCanvas());

                            state.getTargets().destinations.put(namedTarget.getName(), newTarget);
                        }
                    }
                }
            }
        }
    }

    /**
     * Exports one page as an image. Save format 3 goes to exportPageWithOptions. Every other
     * format renders and draws the page, optionally adjusts brightness, then encodes by format: 7
     * through ImageSaver with the JPEG quality, 6 through a GraphicsContext target, anything else
     * through the image's own save. A page skipped by visibility returns without writing anything.
     */
    public static void exportPageImage(final OutputWriter output, final ImageSaveOptions options, final VisioDocument document) throws Exception {
        if (options.getPageIndex() >= document.getPages().getCount()) {
            ErrorThrower.raise(ResourceStrings.format("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        final PageContext pageContext = (PageContext) document.getPages().get(options.getPageIndex());
        if (!options.getExportHiddenPage() && pageContext.getSheet().getProperties().getVisibility().getValue() == 2)
        return;

        if (options.getSaveFormat() == 3) {
            exportPageWithOptions(output, options, document);
        } else {
            final PageRenderer pageRenderer = new PageRenderer(document, options);
            final RenderedPage renderedPage = renderNodePage(pageRenderer, pageContext);

            // Only a page with both dimensions zero is skipped; a page with zero width but nonzero
            // height is still drawn.
            if (renderedPage.getWidth() == 0 && renderedPage.getHeight() == 0) {
                return;
            }

            pageRenderer.drawPage(renderedPage);
            final RasterImage img = renderPage(renderedPage, options);
            try
            {
                // Each channel is multiplied by twice the brightness and clamped to 0..255, so 0.5
                // leaves colors unchanged, 0.25 halves them and 1.0 doubles them. Example: red 200
                // at brightness 0.75 gives 200 * 1.5 = 300, clamped to 255.
                if (options.isBrightnessEnabled())
                {
                    float brightness = options.getBrightness();
                    for (int x = 0; x < img.getWidth(); x++)
                    {
                        for (int y = 0; y < img.getHeight(); y++)
                        {
                            final Color color = img.getPixel(x, y);
                            {
                                // The mask reads the channel as unsigned, so a channel returned as
                                // the signed byte -56 becomes 200 before scaling.
                                int r = (int) ((color.getR() & 0xFF) * brightness * 2f);
                                int g = (int) ((color.getG() & 0xFF) * brightness * 2f);
                                int b = (int) ((color.getB() & 0xFF) * brightness * 2f);
                                // A result can only go below zero when the brightness is negative.
                                if (r < 0) r = 0;
                                if (r > 255) r = 255;
                                if (g < 0) g = 0;
                                if (g > 255) g = 255;
                                if (b < 0) b = 0;
                                if (b > 255) b = 255;
                                final Color newColor = Color.fromArgb(r, g, b);
                                img.setPixel(x, y, newColor);
                            }
                        }
                    }
                }

                if (options.getSaveFormat() == 7)
                {
                    ImageSaver.save(img, output, options.getJpegQuality());
                } else if (options.getSaveFormat() == 6)
                {
                    try {
                        final int[] size = {1, 1};

                        // Page width and height are converted to pixels by UnitConverter and
                        // truncated to int.
                        size[0] = (int) UnitConverter.toPixels(renderedPage.getWidth());
                        size[1] = (int) UnitConverter.toPixels(renderedPage.getHeight());

                        final BoundsRect bounds = new BoundsRect(0,0, size[0], size[1]);
                        final Dimension Resolution = new Dimension(1024, 768);
                        final Dimension flightResolution = new Dimension(271, 203);
                        final Rectangle crop = new Rectangle(0, 0, size[0], size[1]);
                        // The crop rectangle matches the page's pixel size. Every setter runs
                        // before build, which returns the target that the page is drawn on.
                        final GraphicsContext context = new GraphicsContext(crop, Resolution, flightResolution);
                        context.setBitDepth(24);
                        context.setColorSpace(1);
                        context.setCompression(13);
                        context.setFillOrder(1);
                        context.setPhotometrics(3);
                        final GraphicsTarget target = context.build();
                        if (pageContext == null) throw new Exception("ArgumentNull node");
                        final PageDrawer pageDrawer = new PageDrawer();

                        pageDrawer.draw(renderedPage, target, options);

                        // After drawing, the context's header size is taken from the output's
                        // buffer size, and then output is moved back to position 0.
                        context.setHeaderSize(output.getBufferSize());
                        output.setPosition(0L);


                    } catch (Exception ex) {
                        throw ex;
                    }
                } else {
                    img.save(output, options.getSaveOptions());
                }
            }
            finally
            {
                // The bitmap is disposed on every path, including when encoding throws.
                if (img != null) img.dispose();
            }
        }
    }

    /**
     * Uses PageRenderer.renderPage by index instead of renderNodePage, so the page sheet's size
     * and pin values are not adjusted first. Pages are added to a MultiPageRenderer set up with
     * the document's metadata and default PageSettings. It is closed after the last page, and only
     * then is its writer's content written to output.
     */
    public static void exportPageSequence(final OutputWriter output, final PdfXmlDocumentOptions options, final VisioDocument document) throws Exception {
        if (options.getPageIndex() >= document.getPages().getCount()) {
            ErrorThrower.raise(ResourceStrings.format("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }
        final PageRenderer  pageRenderer = new PageRenderer(document, options);
        final DocumentProperties documentProperties = createDocumentProperties(document);
        final MultiPageRenderer multiRenderer = new MultiPageRenderer(documentProperties, new PageSettings());
        for (int i = 0; i + options.getPageIndex() < document.getPages().getCount() && i < options.getPageCount(); i++) {
            final PageContext pageContext = (PageContext) document.getPages().get(i + options.getPageIndex());
            if (!options.getExportHiddenPage() && pageContext.getSheet().getProperties().getVisibility().getValue() == 2) continue;

            // This looks up the same page as pageContext above.
            if (((PageContext) document.getPages().get(i + options.getPageIndex())).getType2() == 2 &&
                options.isSkipEmpty()) {
                continue;
            }

            final RenderedPage page = pageRenderer.renderPage(i + options.getPageIndex());
            pageRenderer.drawPage(page);

            multiRenderer.add((DrawablePage) page);
        }

        multiRenderer.close();
        multiRenderer.getWriter().write(output);
    }

    /**
     * When the options carry no stream holder, a TempStreamHolder is used and a "_Resources"
     * directory is created next to the default directory, if it does not exist yet. ResourceWriter
     * receives the same "_Resources" link name. Unlike the other page loops, this one has no
     * visibility check, so hidden pages are exported too.
     */
    public static void exportPagesWithResources(final OutputWriter output, final ItemList pageOptions, final VisioDocument document) throws Exception {
        if (pageOptions.getPageIndex() >= document.getPages().getCount()) {
            ErrorThrower.raise(ResourceStrings.format("pageoutofrangeerr", IntFormatter.format(pageOptions.getPageIndex())));
        }

        String resourcesStoragePath = "";
        String resourcesLink = "_Resources";
        String outputPdfPath = "";
        StreamHolder shape;
        if ((shape = pageOptions.getStreamHolder()) == null) {
            shape = new TempStreamHolder();
            resourcesStoragePath = PathHelper.combine(PathHelper.getDirectoryName(PathHelper.DEFAULT_DIRECTORY), resourcesLink);
            if (!DirectoryHelper.exists(resourcesStoragePath)) {
                DirectoryHelper.create(resourcesStoragePath);
            }
        }

        final StreamProviderOptions resources = new StreamProviderOptions();

        try {
            // The renderer is built from fresh PdfXmlDocumentOptions, not from pageOptions;
            // pageOptions only controls the page range and the empty-page skip.
            final PageRenderer pageRenderer = new PageRenderer(document, new PdfXmlDocumentOptions());

            final ResourceWriter multiRenderer = new ResourceWriter(output, resources, shape, resourcesLink);
            for (int i = 0; i + pageOptions.getPageIndex() < document.getPages().getCount() && i < pageOptions.getPageCount(); i++) {
                if (((PageContext) document.getPages().get(i + pageOptions.getPageIndex())).getType2() == 2 &&
                    pageOptions.isSkipEmpty()) {
                    continue;
                }

                final RenderedPage page = pageRenderer.renderPage(i + pageOptions.getPageIndex());
                pageRenderer.drawPage(page);

                multiRenderer.add((DrawablePage) page);
            }

            multiRenderer.close();
        } finally {
            // output is closed through OutputFinalizer even when rendering or close throws.
            OutputFinalizer.close(output);
        }
    }

    /**
     * Reorders the first page's shapes, then gives each one a row and a column by comparing the y
     * of its rotated top-left corner with the next shape's. A gap of more than 10 starts a new
     * row. Example with y values 0, 2, 50: the shapes get (row 0, column 0), (0, 1) and (1, 0).
     * The page is rendered after this assignment and written by ShapeOrderWriter.
     */
    public static void exportOrderedShapes(final OutputWriter output, final ShapeSortOptions options, final VisioDocument document) throws Exception {
        final PageRenderer  pageRenderer = new PageRenderer(document, options);
        final PageContext pageContext = (PageContext) (document.getPages().get(0));
        pageContext.getShapes().reorder();


        int currentRow = 0;
        int currentColumn = 0;

        boolean nodeSet = false;
        // The last shape is only ever the next shape, never the current one, so its column is set
        // after the loop.
        for (int i = 0; i < pageContext.getShapes().getCount() - 1; i++) {
            final Shape currentShape = pageContext.getShapes().get(i);
            final ShapeContext currentShapeContext = new ShapeContext(currentShape, pageContext, false);
            // The first shape is anchored at row 0, column 0, and currentColumn is set to -1 so
            // the increment below gives it column 0 again.
            if (i == 0) {
                currentShape.setRow(0);
                currentShape.setColumn(0);
                currentColumn = -1;
            }

            // The threshold is compared against the difference between the y values of the two
            // rotated top-left corners, in the same units.
            final double OtherCoordinateMultiplier = 10;

            final Shape nextNode = pageContext.getShapes().get(i + 1);
            final ShapeContext nextShapeContext = new ShapeContext(nextNode, pageContext, false);

            final double currentCoord = currentShapeContext.getRotatedTopLeft().getY();
            final double nextCoord = nextShapeContext.getRotatedTopLeft().getY();

            // On a row break, the next shape is given the new row and column 0 in advance, and
            // nodeSet records that the current shape's row is already set.
            if (Math.abs(nextCoord - currentCoord) > OtherCoordinateMultiplier )
            {
                currentShape.setRow(currentRow);
                currentRow++;
                nextNode.setRow (currentRow);
                nextNode.setColumn (0);
                nodeSet = true;
            }

            // Without a break, the current shape stays on the current row; after a break, its row
            // was already set above and is not overwritten.
            if (!nodeSet) {
                currentShape.setRow(currentRow);
            }

            currentColumn++;
            currentShape.setColumn(currentColumn);
            // After a break, the column resets to -1, so the next shape gets 0 when it becomes
            // current, which matches the column it was given in advance.
            if (nodeSet) currentColumn = -1;
            nodeSet = false;
        }
        currentColumn++;
        //set column for the last shape.
        pageContext.getShapes().get(pageContext.getShapes().getCount() - 1).setColumn(currentColumn);

        final RenderedPage  page = renderNodePage(pageRenderer, pageContext);

        final ShapeOrderWriter writer = new ShapeOrderWriter(options);
        writer.write(document, page, output);
    }

    /**
     * Renders the page at getPageIndex into a bitmap and passes it to ImagePageExporter, disposing
     * the bitmap afterwards, even when the export throws.
     */
    private static void exportPageWithOptions(final OutputWriter output, final ImageSaveOptions options, final VisioDocument document) throws Exception {
        final PageRenderer  pageRenderer = new PageRenderer(document, options);

        final int pagesToExport = options.getPageCount() == Integer.MAX_VALUE
            ? document.getPages().getCount() - options.getPageIndex()
            : options.getPageCount();
        if (options.getPageIndex() - 1 + pagesToExport >= document.getPages().getCount()) {
            final int remainingPages = document.getPages().getCount() - options.getPageIndex();
        }
        final RenderedPage renderedPage = renderNodePage(pageRenderer, (PageContext) document.getPages().get(options.getPageIndex()));
        pageRenderer.drawPage(renderedPage);
        final RasterImage img = renderPage(renderedPage, options);

        try
        {
            final ImagePageExporter imageExp = new ImagePageExporter();
            imageExp.export(output, options, img);
        }
        finally
        {
            if (img != null) img.dispose();
        }
    }

    /**
     * Always paints the white background, because skipBackground is false.
     */
    private static RasterImage renderPage(final RenderedPage renderedPage, final ImageSaveOptions options) throws Exception {
        return renderPageBitmap(renderedPage, options, false);
    }

    /**
     * Output size is the stretch times the scale times the page's pixel size, truncated. Example:
     * pixel width 800 and scale 1.5 with no page size give 1200; a requested page width of 400
     * against a page width of 200 stretches that to 2400. Both sides are then halved by integer
     * division until ImageSaver no longer reports the size as too large.
     */
    private static RasterImage renderPageBitmap(final RenderedPage renderedPage, final ImageSaveOptions options, final boolean skipBackground) throws Exception {
        final PageDrawer pageDrawer = new PageDrawer();

        float stretchX = 1f;
        float stretchY = 1f;
        final float scale = options.getScale();
        // A null page size, or one with a zero side, leaves both stretch factors at 1, which also
        // avoids dividing by the requested size's zero side.
        if (options.getPageSize() != null && options.getPageSize().getWidth() != 0 && options.getPageSize().getHeight() != 0) {
            stretchX = options.getPageSize().getWidth() / renderedPage.getWidth();
            stretchY = options.getPageSize().getHeight() / renderedPage.getHeight();
        }

        int imgWidth = (int) (stretchX * scale * renderedPage.getPixelWidth());
        int imgHeight = (int) (stretchY * scale * renderedPage.getPixelHeight());

        while (ImageSaver.isTooLarge(imgWidth, imgHeight)) {
            imgWidth /= 2;
            imgHeight /= 2;
        }
        final RasterImage raster = new RasterImage(imgWidth, imgHeight, 2498570);
        final CanvasGraphics  cg = CanvasGraphics.fromRaster(raster);
        try
        {
            if (!skipBackground)
            {
                // With skipBackground set, no fill happens, and the raster keeps its initial
                // contents under the drawing.
                cg.fillRect(BrushFactory.getWhite(), 0, 0, raster.getWidth(), raster.getHeight());
            }
            cg.setRenderHint(options.getRenderHint());
            cg.setSmoothingMode(options.getSmoothingMode());
            cg.setCompositingQuality(options.getCompositingQuality());
            cg.setInterpolationMode(options.getInterpolationMode());

            // The graphics is scaled by scale alone; the stretch factors only affect the bitmap's
            // size.
            cg.scale(scale, scale);
            // Fonts are configured before draw so the drawing uses the requested font options.
            pageDrawer.configure(options.getFontOptions());
            pageDrawer.draw(renderedPage, cg, options);
        }
        finally
        {
            // The graphics is released even if drawing fails; the raster itself is returned to the
            // caller, who disposes it.
            if (cg != null) cg.release();
        }

        return raster;
    }

    /**
     * Copies the crop region into a ViewBox when one is set, along with antialiasing, JPEG
     * quality, the warning callback and the render options. The image mode is 3 for format type 1
     * and 0 otherwise. The document's author, creator, title, subject, creation date, keywords and
     * category become the output's metadata.
     */
    private static RenderSettings buildExportOptions(final ExportOptions sourceOptions, final VisioDocument document) {
        final RenderSettings options = new RenderSettings();

        if (sourceOptions.getCropRegion() != null) {
            options.setViewBox(new ViewBox(sourceOptions.getCropRegion().getX(), sourceOptions.getCropRegion().getY(), sourceOptions.getCropRegion().getWidth(), sourceOptions.getCropRegion().getHeight()));
        }
        options.setAntiAlias(sourceOptions.isAntiAlias());
        options.setImageMode(sourceOptions.getFormatType() == 1 ? 3 : 0);
        options.setJpegQuality(sourceOptions.getJpegQuality());
        options.setWarningCallback(sourceOptions.getWarningCallback());

        options.setRenderOptions(sourceOptions.getRenderOptions());

        options.setAuthor(document.getDataItems().getAuthor());
        options.setCreator(document.getDataItems().getCreator());
        options.setTitle(document.getDataItems().getTitle());
        options.setSubject(document.getDataItems().getSubject());
        options.setCreated(document.getDataItems().getCreated());
        options.setKeywords(document.getDataItems().getKeywords());
        options.setCategory(document.getDataItems().getCategory());

        return options;
    }

    /**
     * Writes an HTML frameset to output. For each exported page it writes an img_N.htm page and an
     * img_N.png image into a folder named after the fixed title with "_files" added, then writes a
     * toolbar.htm link page into the same folder. N is the loop counter, not the page index.
     * Example: with start index 2, the first exported page is img_0. Skipped pages leave gaps in
     * the numbering.
     */
    public static void exportHtmlPages(final OutputWriter output, final FrameOptions options, final VisioDocument document) throws Exception {
        if (options.getPageIndex() >= document.getPages().getCount()) {
            ErrorThrower.raise(ResourceStrings.format("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        final HtmlWriter writer = new HtmlWriter(output);
        try {
            StreamHolder streamhld;
            // When no stream holder is supplied, a DiskStreamHolder is used for the page images.
            if ((streamhld = options.getStreamHolder()) == null) {
                streamhld = new DiskStreamHolder();
            }

            final String title = "c://main";
            final String filesFolder = title + "_files";
            final String createFolder = PathHelper.combine(PathHelper.getDirectoryName(title), filesFolder);
            if (!DirectoryHelper.exists(createFolder)) {
                DirectoryHelper.create(createFolder);
            }

            final ArrayList<String> pagesNames = new ArrayList<String>();
            final ArrayList<String> linkNames = new ArrayList<String>();

            // One ImageSaveOptions instance serves both to render every page and to save every
            // image.
            final ImageSaveOptions pair = new ImageSaveOptions(4);
            final PageRenderer  pageRenderer = new PageRenderer(document, pair);

            int maxWidth = 0;
            int maxHeight = 0;

            for (int i = 0; i + options.getPageIndex() < document.getPages().getCount() && i < options.getPageCount(); i++) {
                final PageContext pageContext = (PageContext) document.getPages().get(i + options.getPageIndex());
                if (!options.getExportHiddenPage() && pageContext.getSheet().getProperties().getVisibility().getValue() == 2) {
                    continue;
                }

                if (((PageContext) document.getPages().get(i + options.getPageIndex())).getType2() == 2 &&
                    options.isSkipEmpty()) {
                    continue;
                }

                // The label falls back from Name to NameU, and then to "Page-N" when both are
                // empty.
                final String pageName = pageContext.getName().length() >  0 ? pageContext.getName() : pageContext.getNameU();
                ByteListUtil.add(pagesNames, pageName.length() > 0 ? pageName : StringUtil.format("Page-{0}", new Object[]{Integer.valueOf(i)}));
                final String image = StringUtil.format("img_{0}.png", new Object[]{Integer.valueOf(i)});
                final String linkName = StringUtil.format("img_{0}.htm", new Object[]{Integer.valueOf(i)});
                ByteListUtil.add(linkNames, linkName);

                // The page's HTML is built and written before its image is rendered.
                final HtmlDocument pageDocument = HtmlImageMapBuilder.buildPageHtml(image, pageContext, false, options.getResolution());

                HtmlImageMapBuilder.writeHtmlFile(PathHelper.combine(createFolder, linkName));
                HtmlImageMapBuilder.writeFileContent(PathHelper.combine(createFolder, linkName), pageDocument.toHtml());

                final RenderedPage  page2 = renderNodePage(pageRenderer, pageContext);
                // Widths and heights are rescaled to 96 per resolution unit in integer arithmetic.
                // Example: 1920 * 96 / 192 = 960. A resolution of zero throws ArithmeticException.
                maxWidth = Math.max(maxWidth, page2.getPixelWidth() * 96 / options.getResolution());
                maxHeight = Math.max(maxHeight, page2.getPixelHeight() * 96 / options.getResolution());

                pageRenderer.drawPage(page2);

                final RasterImage img = renderPage(page2, pair);
                try
                {
                    final StreamProviderOptions streamProviderOpts = new StreamProviderOptions();
                    streamProviderOpts.filePath = PathHelper.combine(createFolder, image);

                    // The holder opens a stream for the image path; the image is saved to that
                    // stream, which is then closed through the same holder.
                    streamhld.initStream(streamProviderOpts);
                    img.save(streamProviderOpts.stream, pair.getSaveOptions());
                    streamhld.closeStream(streamProviderOpts);
                }
                finally
                {
                    if (img != null) img.dispose();
                }
            }

            // The title comes from the options, then from the document's title, then from the
            // fixed title string. A non-null but empty option title also ends at the fixed string.
            String title2 = (options.getTitle() != null ? options.getTitle() : document.getDataItems().getTitle());
            if (title2 == null || title2.length() == 0) {
                title2 = title;
            }

            final String toolbar = "toolbar.htm";
            final HtmlDocument linkPageDocument = HtmlImageMapBuilder.buildLinkPage(title2,  (String[])ByteListUtil.toArray(linkNames, String.class),  (String[])ByteListUtil.toArray(pagesNames, String.class));
            HtmlImageMapBuilder.writeHtmlFile(PathHelper.combine(createFolder, toolbar));
            HtmlImageMapBuilder.writeFileContent(PathHelper.combine(createFolder, toolbar), linkPageDocument.toHtml());

            // The frameset opens the first link; if every page was skipped, linkNames is empty and
            // get(0) throws IndexOutOfBoundsException.
            final HtmlDocument htmlPage = HtmlImageMapBuilder.buildFrameSetPage(title2, filesFolder + "/" + toolbar, filesFolder + "/" + linkNames.get(0), maxWidth, maxHeight, options,  (String[])ByteListUtil.toArray(linkNames, String.class),  (String[])ByteListUtil.toArray(pagesNames, String.class));
            writer.writeText("<!DOCTYPE html>");
            writer.writeText(htmlPage.toHtml());
            writer.finish();
        } finally {
            if (output == null) {
                writer.close();
            }
        }
    }

    /**
     * If the sheet's width or height has non-empty Ufe text and a value of zero or less, the value
     * is replaced with the text resolved by ValueResolver. A pin with non-empty Ufe text takes its
     * resolved value unless that value is zero. Width and height are saved, fitPageToShapes may
     * change them, the page is rendered, and the saved values are put back.
     */
    private static RenderedPage renderNodePage(final PageRenderer  pageRenderer, final PageContext node) throws Exception {
        if (!StringUtil.isEqualTo(node.getSheet().getProperties().getWidthProp().getUfe().getText(), "")
            && node.getSheet().getProperties().getWidthProp().getValue() <= 0)
        {
            node.getSheet().getProperties().getWidthProp().setValue(ValueResolver.resolve(node.getSheet().getProperties().getWidthProp().getUfe().getText()));
        }
        if (!StringUtil.isEqualTo(node.getSheet().getProperties().getHeightProp().getUfe().getText(), "")
            && node.getSheet().getProperties().getHeightProp().getValue() <= 0)
        {
            node.getSheet().getProperties().getHeightProp().setValue(ValueResolver.resolve(node.getSheet().getProperties().getHeightProp().getUfe().getText()));
        }
        if (!StringUtil.isEqualTo(node.getSheet().getProperties().getPinX().getUfe().getText(), ""))
        {
            final double pinXValue = ValueResolver.resolve(node.getSheet().getProperties().getPinX().getUfe().getText());
            // A formula that resolves to 0 leaves the pin unchanged, so this path can never set a
            // pin to zero.
            if (pinXValue != 0 )
            {
                node.getSheet().getProperties().getPinX().setValue(pinXValue);
            }
        }
        if (!StringUtil.isEqualTo(node.getSheet().getProperties().getPinY().getUfe().getText(), ""))
        {
            final double pinYValue = ValueResolver.resolve(node.getSheet().getProperties().getPinY().getUfe().getText());
            if (pinYValue != 0 )
            {
                node.getSheet().getProperties().getPinY().setValue(pinYValue);
            }
        }
        // the page size is restored after rendering
        final double pWrp = node.getSheet().getProperties().getWidthProp().getValue();
        // The values are read after the updates above, so the restore puts back the resolved
        // values, not the originals. Example: width 0 with text resolving to 8.5 ends at 8.5. Pin
        // changes are not restored.
        final double pHrp = node.getSheet().getProperties().getHeightProp().getValue();
        ShapeLayoutUtils.fitPageToShapes(node, true);
        final RenderedPage  renderedPage = pageRenderer.renderSlide(node);
        node.getSheet().getProperties().getWidthProp().setValue(pWrp);
        node.getSheet().getProperties().getHeightProp().setValue(pHrp);
        return renderedPage;
    }

    /**
     * Renders one page by index without the sheet adjustments of renderNodePage and writes it
     * through SvgPageWriter. A page skipped by visibility produces no output.
     */
    public static void exportSvgPage(final OutputWriter output, final SVGSaveOptions options, final VisioDocument document) throws Exception {
        if (options.getPageIndex() >= document.getPages().getCount()) {
            ErrorThrower.raise(ResourceStrings.format("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        final PageContext pageContext = (PageContext) document.getPages().get(options.getPageIndex());
        if (!options.getExportHiddenPage() && pageContext.getSheet().getProperties().getVisibility().getValue() == 2) {
            return;
        }

        final PageRenderer  pageRenderer = new PageRenderer(document, options);
        final RenderedPage  renderedPage = pageRenderer.renderPage(options.getPageIndex());
        final RenderedPage[] renderedPages = new RenderedPage[] { renderedPage };
        final SvgPageWriter writer = new SvgPageWriter(options);
        writer.write(document, renderedPage, output);


    }

    /**
     * Copies the document's metadata into the properties used by MultiPageRenderer; the
     * application name and the company are set to a fixed string.
     */
    private static DocumentProperties createDocumentProperties(final VisioDocument document) {
        final DocumentProperties documentProperties = new DocumentProperties();
        documentProperties.setCategory(document.getDataItems().getCategory());
        documentProperties.setApplicationName("MS Visio");
        documentProperties.setManager(document.getDataItems().getManager());
        documentProperties.setCompany("MS Visio");

        documentProperties.setKeywords(document.getDataItems().getKeywords());
        documentProperties.setCreated(document.getDataItems().getCreated());
        documentProperties.setModified(document.getDataItems().getModified());
        documentProperties.setSubject(document.getDataItems().getSubject());
        documentProperties.setTitle(document.getDataItems().getTitle());
        documentProperties.setAuthor(document.getDataItems().getAuthor());

        documentProperties.setCategory(document.getDataItems().getCategory());
        documentProperties.setCreator(document.getDataItems().getCreator());

        return documentProperties;
    }

    /**
     * Exports a single shape as a one-page HTML frameset. Every file, the HTML page, the PNG image
     * and the toolbar, goes through the stream holder, and each stream is opened, written and
     * closed in turn. pagesNames is never filled, so the link page and the frameset receive an
     * empty names array alongside one link.
     */
    public static void exportHtmlShapes(final OutputWriter output, final FrameOptions options, final VisioDocument document, final Shape node) throws Exception {
        final HtmlWriter writer = new HtmlWriter(output);
        try {
            StreamHolder streamhld;
            if ((streamhld = options.getStreamHolder()) == null) {
                streamhld = new DiskStreamHolder();
            }

            final StreamProviderOptions streamProviderOpts = new StreamProviderOptions();
            final String title = "c://main";
            final String filesFolder = title + "_files";
            final String createFolder = PathHelper.combine(PathHelper.getDirectoryName(title), filesFolder);
            if (!DirectoryHelper.exists(createFolder)) {
                DirectoryHelper.create(createFolder);
            }

            final ArrayList<String> pagesNames = new ArrayList<String>();
            final ArrayList<String> linkNames = new ArrayList<String>();

            final ImageSaveOptions pair = new ImageSaveOptions(4);
            pair.setDefaultFont(options.getDefaultFont());

            final PageRenderer  pageRenderer = new PageRenderer(document, pair);

            int maxWidth = 0;
            int maxHeight = 0;

            final String image = StringUtil.format("img_{0}.png", new Object[]{Integer.valueOf(0)});
            final String linkName = StringUtil.format("img_{0}.htm", new Object[]{Integer.valueOf(0)});
            ByteListUtil.add(linkNames, linkName);

            // The page HTML is built with no page context and the flag set to true, the same
            // arguments exportHtmlFile uses for its single shape.
            final HtmlDocument pageDocument = HtmlImageMapBuilder.buildPageHtml(image, null, true, options.getResolution());
            streamProviderOpts.filePath = PathHelper.combine(createFolder, linkName);
            streamhld.initStream(streamProviderOpts);
            HtmlImageMapBuilder.writeDoctype(streamProviderOpts.stream);
            HtmlImageMapBuilder.writeLine(streamProviderOpts.stream, pageDocument.toHtml());
            streamhld.closeStream(streamProviderOpts);

            // With a single shape, the max against 0 below is simply the rescaled pixel size.
            final RenderedPage  page2 = pageRenderer.renderShape(node);
            maxWidth = Math.max(maxWidth, page2.getPixelWidth() * 96 / options.getResolution());
            maxHeight = Math.max(maxHeight, page2.getPixelHeight() * 96 / options.getResolution());

            final RasterImage img = renderPage(page2, pair);
            try
            {
                final StreamProviderOptions imageStreamOpts = new StreamProviderOptions();
                imageStreamOpts.filePath = PathHelper.combine(createFolder, image);

                streamhld.initStream(imageStreamOpts);
                img.save(imageStreamOpts.stream, pair.getSaveOptions());
                streamhld.closeStream(imageStreamOpts);
            }
            finally
            {
                if (img != null) img.dispose();
            }

            String title2 = (options.getTitle() != null ? options.getTitle() : document.getDataItems().getTitle());
            if (title2 == null || title2.length() == 0) {
                title2 = title;
            }

            final String toolbar = "toolbar.htm";
            final HtmlDocument linkPageDocument = HtmlImageMapBuilder.buildLinkPage(title2,  (String[])ByteListUtil.toArray(linkNames, String.class),  (String[])ByteListUtil.toArray(pagesNames, String.class));
            final StreamProviderOptions toolbarStreamOpts = new StreamProviderOptions();
            toolbarStreamOpts.filePath = PathHelper.combine(createFolder, toolbar);
            streamhld.initStream(toolbarStreamOpts);
            HtmlImageMapBuilder.writeDoctype(toolbarStreamOpts.stream);
            HtmlImageMapBuilder.writeLine(toolbarStreamOpts.stream, linkPageDocument.toHtml());
            streamhld.closeStream(toolbarStreamOpts);

            // The toolbar is referenced by the holder's customPath when it set one, otherwise by
            // the combined file path, unlike exportHtmlPages, which uses a path relative to the
            // files folder.
            final HtmlDocument htmlPage = HtmlImageMapBuilder.buildFrameSetPage(title2, toolbarStreamOpts.customPath == null ? toolbarStreamOpts.filePath : toolbarStreamOpts.customPath, filesFolder + "/" + linkNames.get(0), maxWidth, maxHeight, options,  (String[])ByteListUtil.toArray(linkNames, String.class),  (String[])ByteListUtil.toArray(pagesNames, String.class));
            writer.writeText("<!DOCTYPE html>");
            writer.writeText(htmlPage.toHtml());
            writer.finish();
        } finally {
            if (output == null) {
                writer.close();
            }
        }
    }

    /**
     * Saves the rendered page with its white background painted.
     */
    public static void renderPageToOutput(final RenderedPage renderedPage, final ImageSaveOptions options, final OutputWriter output) throws Exception {
        saveRenderedPage(renderedPage, options, output, false);
    }

    /**
     * Renders the bitmap, resizes it to the DPI on both axes, applies the same brightness
     * adjustment as exportPageImage, then encodes by format: 7 through ImageSaver, 6 by drawing
     * the page again through an EncodedImageWriter, anything else through the image's own save.
     * The bitmap is disposed in the finally block.
     */
    public static void saveRenderedPage(final RenderedPage renderedPage, final ImageSaveOptions options, final OutputWriter output, final boolean skipBackground) throws Exception {
        RasterImage img = null;

        img = renderPageBitmap(renderedPage, options, skipBackground);

        try
        {
            img.resize(options.getDpi(), options.getDpi());
            if (options.isBrightnessEnabled())
            {
                float brightness = options.getBrightness();
                for (int x = 0; x < img.getWidth(); x++)
                {
                    for (int y = 0; y < img.getHeight(); y++)
                    {
                        final Color color = img.getPixel(x, y);
                        {
                            int r = (int) ((color.getR() & 0xFF) * brightness * 2f);
                            int g = (int) ((color.getG() & 0xFF) * brightness * 2f);
                            int b = (int) ((color.getB() & 0xFF) * brightness * 2f);
                            if (r < 0) r = 0;
                            if (r > 255) r = 255;
                            if (g < 0) g = 0;
                            if (g > 255) g = 255;
                            if (b < 0) b = 0;
                            if (b > 255) b = 255;
                            final Color newColor = Color.fromArgb(r, g, b);
                            img.setPixel(x, y, newColor);
                        }
                    }
                }
            }

            if (options.getSaveFormat() == 7)
            {
                ImageSaver.save(img, output, options.getJpegQuality());
            } else if (options.getSaveFormat() == 6)
            {
                try {
                    final int[] size = {1, 1};

                    size[0] = (int) UnitConverter.toPixels(renderedPage.getWidth());
                    size[1] = (int) UnitConverter.toPixels(renderedPage.getHeight());

                    final BoundsRect bounds = new BoundsRect(0,0, size[0], size[1]);

                    // This graphics only supplies the bitmap that the EncodedImageWriter wraps,
                    // within bounds of the page's pixel size.
                    final CanvasGraphics  cg = CanvasGraphics.fromRaster(img);
                    final EncodedImageWriter stream = new EncodedImageWriter(output, cg.getBitmap(), bounds, 2);
                    final CanvasGraphics  canvas = CanvasGraphics.fromRaster(stream);
                    canvas.setEncoding(3);

                    final PageDrawer pageDrawer2 = new PageDrawer();
                    pageDrawer2.draw(renderedPage, canvas, options);
                    // The page is ended and the canvas closed before the underlying writer is
                    // closed; output is then moved back to its start.
                    canvas.endPage();

                    canvas.close();
                    stream.close();

                    output.setPosition(0L, 0);
                } catch (Exception ex) {
                    throw ex;
                }
            } else {
                img.save(output, options.getSaveOptions());
            }
        }
        finally
        {
            if (img != null) img.dispose();
        }
    }

    /**
     * Writes a frameset HTML file for one shape. ".htm" is appended unless the extension is .htm
     * or .html in any case: "a.HTML" is kept, while "a" becomes "a.htm" and "a.txt" becomes
     * "a.txt.htm". The image, the link page and the toolbar go into a sibling folder named after
     * the file without its extension plus "_files".
     */
    public static void exportHtmlFile(final String fileName, final FrameOptions options, final VisioDocument document, final Shape node) throws Exception {

        String file = fileName;
        if (!".htm".equals(PathHelper.getExtension(file).toLowerCase()) && !".html".equals(PathHelper.getExtension(file).toLowerCase()))
            file += ".htm";

        String pureName = PathHelper.getFileNameWithoutExtension(file);
        final String filesFolder = pureName + "_files";
        final String createFolder = PathHelper.combine(PathHelper.getDirectoryName(file), filesFolder);
        if (!DirectoryHelper.exists(createFolder)) {
            DirectoryHelper.create(createFolder);
        }

        final ArrayList<String> pagesNames = new ArrayList<String>();
        final ArrayList<String> linkNames = new ArrayList<String>();

        final ImageSaveOptions pair = new ImageSaveOptions(4);
        pair.setDefaultFont(options.getDefaultFont());

        final PageRenderer  pageRenderer = new PageRenderer(document, pair);

        int maxWidth = 0;
        int maxHeight = 0;

        String image;

        int i = 0;

        image = StringUtil.format("img_{0}.png", new Object[]{Integer.valueOf(i)});
        final String linkName = StringUtil.format("img_{0}.htm", new Object[]{Integer.valueOf(i)});
        ByteListUtil.add(linkNames, linkName);

        final HtmlDocument pageDocument = HtmlImageMapBuilder.buildPageHtml(image, null, true, options.getResolution());
        HtmlImageMapBuilder.writeHtmlFile(PathHelper.combine(createFolder, linkName));
        HtmlImageMapBuilder.writeFileContent(PathHelper.combine(createFolder, linkName), pageDocument.toHtml());

        final RenderedPage page2 = pageRenderer.renderShape(node);
        maxWidth = Math.max(maxWidth, page2.getPixelWidth() * 96 / options.getResolution());
        maxHeight = Math.max(maxHeight, page2.getPixelHeight() * 96 / options.getResolution());

        final RasterImage img = renderPage(page2, pair);
        try
        {
            // The image is saved straight to its path, with no stream holder involved.
            img.save(PathHelper.combine(createFolder, image), pair.getSaveOptions());
        }
        finally
        {
            if (img != null) img.dispose();
        }

        String title2 = (options.getTitle() != null ? options.getTitle() : document.getDataItems().getTitle());
        if (title2 == null || title2.length() == 0) {
            // Without an option title or a document title, the file's base name becomes the title.
            title2 = pureName;
        }

        final String toolbar = "toolbar.htm";
        final HtmlDocument linkPageDocument = HtmlImageMapBuilder.buildLinkPage(title2, (String[])ByteListUtil.toArray(linkNames, String.class),  (String[])ByteListUtil.toArray(pagesNames, String.class));
        HtmlImageMapBuilder.writeHtmlFile(PathHelper.combine(createFolder, toolbar));
        HtmlImageMapBuilder.writeFileContent(PathHelper.combine(createFolder, toolbar), linkPageDocument.toHtml());

        int shapeWidth = maxWidth;
        int shapeHeight = maxHeight;

        // The frames reference the toolbar and the page through paths relative to the frameset
        // file, and the frameset is written to the file itself rather than to a stream.
        final HtmlDocument htmlPage = HtmlImageMapBuilder.buildFrameSetPage(title2, filesFolder + "/" + toolbar, filesFolder + "/" + linkNames.get(0), shapeWidth, shapeHeight, options,  (String[])ByteListUtil.toArray(linkNames, String.class),  (String[])ByteListUtil.toArray(pagesNames, String.class));
        HtmlImageMapBuilder.writeHtmlFile(file);
        HtmlImageMapBuilder.writeFileContent(file, htmlPage.toHtml());
    }
}

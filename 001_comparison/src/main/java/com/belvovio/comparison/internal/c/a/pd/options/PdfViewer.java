/*
 * Renders pages of a bound PdfImageDocument to raster images and draws them onto a render context
 * one page per callback, with optional rotation, scaling and alignment. A callback enters through
 * renderedForwarder and onPageRender, which calls renderNextPage. That method draws the current
 * page under the document's lock-provider mutex through renderPageWithLayout and renderPage, then
 * moves currentPage on and tells the context whether to continue. The page sequence, the end of
 * the range and the repeated passes come from rangeMode, the printerInfo values and the
 * repeatCount and repeatLimit counters, which persist across calls. A document must be bound
 * before any page method runs, and close releases it.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.AnnotationFlags;
import com.belvovio.comparison.internal.pdf.ImageCodec;
import com.belvovio.comparison.internal.pdf.ItemList;
import com.belvovio.comparison.internal.pdf.PageBoxType;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.maps.NamedEntryMap;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ResourceEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.pd.internal.io.LockProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.locking.LockControl;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PageDrawnArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PageDrawnHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.PageRenderHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.RenderContext;
import com.belvovio.comparison.internal.c.a.pd.internal.printing.RenderEventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.EventSource;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.pagesetup.PageLayout;
import com.belvovio.comparison.internal.c.a.pd.printing.PageSetup;
import com.belvovio.comparison.internal.c.a.pd.pagesetup.PrinterInfo;
import com.belvovio.comparison.internal.c.a.pd.rendering.ImageSize;
import com.belvovio.comparison.internal.c.a.pd.rendering.Margins;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Logger;

public final class PdfViewer extends SettingsHolder implements FileNameHelper {
    private static final Logger logger = Log.getLogger(PdfViewer.class.getName());
    /**
     * Set by renderEvent's initializer; it has no initializer of its own, so that assignment is
     * kept. The handler passes sender, arguments and person unchanged to each registered MarkerB
     * in iteration order.
     */
    private MarkerB renderHandler;
    public final ItemList<MarkerB> renderEvent = new ItemList<MarkerB>() {{
        renderHandler = new MarkerB() {
            @Override
            public void invoke(Object sender, RenderEventArgs e, AssociatedPerson person) {
                for (Iterator<MarkerB> iterator = handlers.iterator(); iterator.hasNext(); ) {
                    MarkerB tempdVar_dMarkerBDelegate = iterator.next();
                    tempdVar_dMarkerBDelegate.invoke(sender, e, person);
                }
            }
        };
    }};
    private EventHandler<PageSetup> pageChangedHandler;
    /**
     * The handler accepts generic EventArgs but casts them to PageSetup before forwarding to every
     * registered handler, so raising it with any other argument type throws ClassCastException.
     */
    public final EventSource<EventHandler<PageSetup>> pageChangedEvent = new EventSource<EventHandler<PageSetup>>() {
        {
            pageChangedHandler = new EventHandler() {
                public void dispatch(Object caller, PageSetup e) {
                    for (Iterator<EventHandler<PageSetup>> iterator = handlers.iterator(); iterator.hasNext(); ) {
                        iterator.next().handle(caller, e);
                    }
                }

                @Override
                public void handle(Object sender, EventArgs e) {
                    dispatch(sender, (PageSetup) e);
                }
            };
        }
    };
    private boolean landscapeFit;
    private float scale = 1.0f;
    private int resolution = 150;
    /**
     * Multiplier in layouts 0 and 1. In layout 0, for example, a width of 1500 px with a
     * horizontal DPI value of 150 and zoomPercent 100 gives 1500 * 100 / 150 = 1000 before scale
     * is applied.
     */
    private int zoomPercent = 100;
    private PdfImageDocument document;
    private boolean fitToPage;
    private PageLayout pageLayout;
    private PrinterInfo printerInfo;
    private VerticalAlignment verticalAlignment = VerticalAlignment.None;
    private TextAlignment2 horizontalAlignment = TextAlignment2.None;
    private AnnotationFlags renderSettings = new AnnotationFlags();
    private NamedEntryMap<String, ResourceEntry> namedEntries;
    /**
     * Selects the layout branch in renderPageWithLayout when fitToPage is set; values other than
     * 0, 1 and 2 draw nothing.
     */
    private int scaleMode;
    /**
     * contentWidth and contentHeight, each plus 32, form the logical canvas that layouts 1 and 2
     * align within and that all layouts scale against.
     */
    private float contentWidth;
    private float contentHeight;
    /**
     * repeatCount counts completed passes over the page range, and repeatLimit ends the passes
     * once it is reached; see renderNextPage.
     */
    private int repeatCount;
    private int repeatLimit;
    private int currentPage;
    /**
     * With 0, pages run up to getPageCount. Any other value ends at printerInfo.getDefaultBin(),
     * and 1 also takes pages from the printerInfo array when that array is not null.
     */
    private int rangeMode;
    private boolean dirty = false;
    private int firstPage = 0;
    private String defaultTitle = "PDF document";
    private String title = defaultTitle;
    private String password = null;
    /**
     * Applied to the document at the start of every renderPage call, so a per-page MediaBox switch
     * never carries over to the next page.
     */
    private PageBoxType pageBox = PageBoxType.CropBox;
    private boolean preferCropBox = true;
    private boolean hasMediaBox = false;

    /**
     * Guards every operation that needs the document and throws ArgumentException2 while no
     * document is bound, including after close.
     */
    private void ensureDocumentLoaded() {
        if (document == null) {
            throw new ArgumentException2("PdfViewer hasn't been bound yet. Please open pdf document to process.");
        }
    }

    public int getPageCount() {
        ensureDocumentLoaded();
        return document.getPageCount();
    }

    /**
     * Passed as returnRawImageData when rendering for layout, so true routes page decoding through
     * PdfBridge.decodeStream.
     */
    private boolean failed;

    public boolean getFailed() {
        return failed;
    }

    private static final class PrintScaling extends EnumBase {
        static {
            EnumBase.register(new EnumBase.EnumRegistration(PrintScaling.class, Integer.class) {
                {
                    addValue("Simple", 0L);
                    addValue("ShiftToPrintableArea", 1L);
                    addValue("Autosize", 2L);
                }
            });
        }
    }

    public int firstPage() {
        return firstPage;
    }

    public AnnotationFlags getRenderSettings() {
        return renderSettings;
    }

    void onRenderEvent(Object sender, RenderEventArgs e) {
    }

    /**
     * Configures the document and positions it at pageNumber. If a page is available there, it
     * encodes that page with imageCodec into an in-memory buffer and decodes the buffer back into
     * a RasterImage. Returns null when hasMorePages reports nothing at pageNumber.
     */
    RasterImage renderPage(int pageNumber, ImageCodec imageCodec, boolean returnRawImageData) {
        ensureDocumentLoaded();
        RasterImage raster;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        document.setImageSize(new ImageSize(resolution));
        document.setResolution(firstPage());
        // Runs before encoding so the current render settings, and any shared named-entry map, are
        // attached to the document.
        prepareFonts();
        document.setPageBox(pageBox);

        document.setFirstPage(pageNumber);
        if (document.hasMorePages()) {
            // Locking on the document's lock provider is turned off for the encode and decode; the
            // finally block turns it back on even if either step throws.
            LockControl.suspend(document.getDocument().getStreamProvider().getFactory().getLockProvider()).setEnabled(false);
            try {
                // Switches to MediaBox only when hasMediaBox is set, preferCropBox is cleared and
                // this page's media box differs from its crop box by equals. Otherwise the box set
                // earlier stays in effect.
                if (hasMediaBox && !preferCropBox
                        && !document.getDocument().getSecurity().getPageAt(pageNumber).getMediaBox().equals(document.getDocument().getSecurity().getPageAt(pageNumber).getCropBox())) {
                    document.setPageBox(PageBoxType.MediaBox);
                }
                document.saveAllImages(stream, imageCodec);
                InputStream inst = null;

                // Raw data goes through PdfBridge.decodeStream on a MemoryStream; otherwise the
                // bytes are wrapped in a Java input stream and read by RasterImage.fromStream.
                if (returnRawImageData) {
                    raster = PdfBridge.decodeStream(new MemoryStream(stream.toByteArray()));
                } else {
                    inst = new ByteArrayInputStream(stream.toByteArray());
                    raster = RasterImage.fromStream(Stream.fromJava(inst));
                }
            } finally {
                LockControl.suspend(document.getDocument().getStreamProvider().getFactory().getLockProvider()).setEnabled(true);
            }
        } else {
            return null;
        }

        return raster;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Records any runtime failure in lastException and rethrows it, so the caller still sees the
     * error while the viewer keeps the last one.
     */
    private void onPageRender(Object sender, RenderContext e) {
        try {
            renderNextPage(e);
        } catch (RuntimeException ex) {
            lastException = ex;
            throw ex;
        }
    }

    /**
     * Takes the next page number from printerInfo.getSupportedResolutions() at rangeIndex and
     * advances the index. Once the array is used up it sets Integer.MAX_VALUE, which passes the
     * end check in renderNextPage for any end bound below that value. For example, with {3, 5, 8}
     * and rangeIndex 1, successive calls yield 5, then 8, then Integer.MAX_VALUE.
     */
    private void advancePage(RenderContext e) {
        if (rangeIndex < printerInfo.getSupportedResolutions().length) {
            currentPage = printerInfo.getSupportedResolutions()[rangeIndex++];
        } else {
            currentPage = Integer.MAX_VALUE;
        }
    }

    /**
     * Starts at 1, so advancePage never reads element 0 of the array.
     */
    private int rangeIndex = 1;

    /**
     * Handles one render callback. If the settings flag bit for currentPage is set, it stops at
     * once without drawing. Otherwise it draws currentPage, moves to the next page, handles the
     * end of the range, and sets continue from the flag bit of the new page.
     */
    private void renderNextPage(RenderContext e) {
        final boolean hasPage = !PdfBridge.hasFlagBit(getSettings(), currentPage);

        if (hasPage) {
            final LockProvider lockProvider = document.getDocument().getStreamProvider().getFactory().getLockProvider();
            // The mutex is held only while drawing and is released in finally, so a failed render
            // does not leave it held.
            lockProvider.getMutex().acquire();
            try {
                renderPageWithLayout(currentPage, e);
            } finally {
                lockProvider.getMutex().release();
            }
            // Pages come from the printerInfo array only in range mode 1 with a non-null array;
            // every other case steps by one.
            if (rangeMode == 1 && printerInfo.getSupportedResolutions() != null) {
                advancePage(e);

            } else {
                currentPage++;
            }

            // End test. With rangeMode 0 and 3 pages, finishing page 3 sets currentPage to 4,
            // which is greater than 3. Other modes compare against printerInfo.getDefaultBin()
            // instead.
            if ((rangeMode != 0 && currentPage > printerInfo.getDefaultBin())
                    || (rangeMode == 0 && currentPage > getPageCount())) {
                // After a pass there are three outcomes. If repeatCount is below
                // printerInfo.getResolutionY(), repeatCount is set to repeatLimit and rendering
                // stops. If it has reached repeatLimit, currentPage resets to 0 and rendering
                // stops. Otherwise rendering restarts at printerInfo.getResolutionX(), clamped to
                // at least 1. With getResolutionY() 1 and repeatLimit 3, passes one and two
                // restart and pass three stops.
                repeatCount++;
                // end of document has been reached
                if (repeatCount < printerInfo.getResolutionY()) {
                    repeatCount = repeatLimit;
                    e.setContinue(false);
                    return;
                } else if (repeatCount >= repeatLimit) {
                    // terminate
                    currentPage = 0;
                    e.setContinue(false);
                    return;
                } else {
                    // apply page for repeating
                    currentPage = printerInfo.getResolutionX() < 1 ? 1 : printerInfo.getResolutionX();
                }
            }

            e.setContinue(!PdfBridge.hasFlagBit(getSettings(), currentPage));
        } else {
            e.setContinue(false);
        }
    }

    /**
     * Renders pageNumber with the compact codec and draws it on the context's graphics, applying
     * rotate(3) when landscapeFit is set and the image is wider than tall. With fitToPage set,
     * scaleMode picks one of three layouts that use the context's padding as margins. Without
     * fitToPage, the image goes into a fixed rectangle built from the constants 2 and 7 and
     * pageLayout's paper size, with no scale, zoom or alignment.
     */
    private void renderPageWithLayout(int pageNumber, RenderContext e) {
        RasterImage raster = renderPage(pageNumber, ImageCodec.createCompact(), failed);

        if (landscapeFit && raster.getWidth() > raster.getHeight()) {
            raster.rotate(3);
        }
        if (fitToPage) {
            Margins contentMargins = new Margins(e.getOptions().getPadding().getLeft(), e.getOptions().getPadding().getRight(), e.getOptions().getPadding().getTop(), e.getOptions().getPadding().getBottom());

            switch (scaleMode) {
                // Layout 0 draws at the origin, and the available area is the clip bounds times
                // 0.72 plus 16. If the pixel size exceeds that area in either direction, both
                // sides are divided by the larger overflow ratio: 2000x1000 px in a 600x800 area
                // gives factor max(3.33, 1.25) = 3.33 and a 600x300 draw at scale 1. Otherwise the
                // zoomed size is multiplied by the smaller area-to-canvas ratio.
                case 0: {
                    PointF pos = new PointF(0, 0);
                    float width = raster.getWidth() * zoomPercent / raster.getDpiX();
                    float height = raster.getHeight() * zoomPercent / raster.getDpiY();

                    float canvasWidth = e.getGraphics().getCanvas().getClip().getBounds().width * 0.72f + 16;
                    float canvasHeight = e.getGraphics().getCanvas().getClip().getBounds().height * 0.72f + 16;
                    final float ratioX = canvasWidth / (contentWidth + 32);
                    final float ratioY = canvasHeight / (contentHeight + 32);
                    if (raster.getWidth() > canvasWidth || raster.getHeight() > canvasHeight) {
                        final float factor = Math.max(raster.getWidth() / canvasWidth, raster.getHeight() / canvasHeight);
                        e.getGraphics()
                                .drawImage(raster, pos.getX(), pos.getY(), raster.getWidth() * getScale() / factor, raster.getHeight() * getScale() / factor);

                    } else {
                        final float factor = Math.min(ratioX, ratioY);
                        e.getGraphics()
                                .drawImage(raster, pos.getX(), pos.getY(), width * getScale() * factor, height * getScale() * factor);

                    }
                    break;
                }
                // Layout 1 aligns the page inside the canvas less its margins, then maps canvas
                // coordinates to the drawable area by the smaller of its two area-to-canvas
                // ratios.
                case 1: {
                    final float fixedWidth = raster.getWidth();
                    final float fixedHeight = raster.getHeight();
                    // Truncated to whole numbers and used only for alignment; the drawn size below
                    // is recomputed from zoomPercent.
                    final float pageWidth = (int) (fixedWidth * 100.0f / raster.getDpiX());
                    final float pageHeight = (int) (fixedHeight * 100.0f / raster.getDpiY());

                    float canvasWidth = contentWidth + 32;
                    float canvasHeight = contentHeight + 32;
                    float shiftedCanvasWidth = canvasWidth - contentMargins.getLeft() - contentMargins.getRight();
                    float shiftedCanvasHeight = canvasHeight - contentMargins.getTop() - contentMargins.getBottom();

                    // do shift
                    float top = 0;
                    float left = 0;
                    // Offsets use the absolute leftover space, so a page larger than the space is
                    // shifted by its overflow rather than by a negative amount. For example, with
                    // a shifted height of 1000, a page height of 800 and scale 1, Center gives the
                    // top margin plus 100 and Bottom gives the top margin plus 200.
                    switch (verticalAlignment) {
                        default: {
                            top = contentMargins.getTop();
                            break;
                        }
                        case Center: {
                            top = contentMargins.getTop() + Math.abs((shiftedCanvasHeight - pageHeight * getScale()) / 2);
                            break;
                        }
                        case Bottom: {
                            top = contentMargins.getTop() + Math.abs(shiftedCanvasHeight - pageHeight * getScale());
                            break;
                        }
                    }

                    switch (horizontalAlignment) {
                        default:
                            left = contentMargins.getLeft();
                            break;
                        case Right:
                            left = contentMargins.getLeft() + Math.abs(shiftedCanvasWidth - pageWidth * getScale());
                            break;
                        case Center:
                            left = contentMargins.getLeft() + Math.abs((shiftedCanvasWidth - pageWidth * getScale()) / 2);
                            break;
                    }

                    final float canvasScale = Math.min((e.getGraphics().getCanvas().getClip().getBounds().width * 0.72f + 16) / canvasWidth,
                            (e.getGraphics().getCanvas().getClip().getBounds().height * 0.72f + 16) / canvasHeight);

                    PointF pos = new PointF(canvasScale * left, canvasScale * top);
                    e.getGraphics()
                            .drawImage(raster, pos.getX(), pos.getY(),
                                    raster.getWidth() / raster.getDpiX() * zoomPercent * getScale() * canvasScale,
                                    raster.getHeight() / raster.getDpiY() * zoomPercent * getScale() * canvasScale);
                    break;
                }
                // Layout 2 fits the page inside the canvas less its margins by the smaller ratio,
                // truncated to whole numbers: an original of 800x1000 with room for 600x900 gives
                // ratios 0.75 and 0.9, so the page becomes 600x750.
                case 2: {
                    float pageWidth = 0.0f;
                    float pageHeight = 0.0f;

                    final float originalPageWidth = raster.getWidth() * 100 / raster.getDpiX();
                    final float originalPageHeight = raster.getHeight() * 100 / raster.getDpiY();
                    final float canvasWidth = contentWidth + 32;
                    final float canvasHeight = contentHeight + 32;
                    double maxWidth = canvasWidth - contentMargins.getLeft() - contentMargins.getRight();
                    double maxHeight = canvasHeight - contentMargins.getTop() - contentMargins.getBottom();

                    double ratioX = maxWidth / originalPageWidth;
                    double ratioY = maxHeight / originalPageHeight;
                    if (Double.compare(ratioX, 1.0) != 0 || Double.compare(ratioY, 1.0) != 0) {
                        final double scale = Math.min(ratioX, ratioY);
                        pageWidth = (int) (scale * originalPageWidth);
                        pageHeight = (int) (scale * originalPageHeight);
                    }

                    float paperWidth = e.getGraphics().getCanvas().getClip().getBounds().width * 0.72f;
                    float paperHeight = e.getGraphics().getCanvas().getClip().getBounds().height * 0.72f;

                    // add padding
                    paperWidth += 16;
                    paperHeight += 16;

                    float top = 0;
                    float left = 0;
                    // Unlike layout 1, alignment here measures against the full canvas, rounds
                    // with NumberRounder.round and keeps the sign, so an oversize page gets a
                    // negative shift.
                    switch (verticalAlignment) {
                        default: {
                            top = contentMargins.getTop();
                            break;
                        }
                        case Center: {
                            top = contentMargins.getTop() + NumberRounder.round(((canvasHeight - pageHeight * getScale()) / 2));
                            break;
                        }
                        case Bottom: {
                            top = contentMargins.getTop() + NumberRounder.round(canvasHeight - pageHeight * getScale());
                            break;
                        }
                    }

                    switch (horizontalAlignment) {
                        default: {
                            left = contentMargins.getLeft();
                            break;
                        }
                        case Center: {
                            left = contentMargins.getLeft() + NumberRounder.round(((canvasWidth - pageWidth * getScale()) / 2));
                            break;
                        }
                        case Right: {
                            left = contentMargins.getLeft() + NumberRounder.round(canvasWidth - pageWidth * getScale());
                            break;
                        }
                    }

                    // The paper-to-canvas ratio scales both position and size before the image is
                    // drawn into the rectangle built from them.
                    final float canvasScale = Math.min(paperWidth / canvasWidth, paperHeight / canvasHeight);
                    final SizeF pageSize = new SizeF(pageWidth * getScale() * canvasScale, pageHeight * getScale() * canvasScale);
                    final PointF pos = new PointF(canvasScale * left, canvasScale * top);
                    final GeometryWriter bounds = new GeometryWriter(pos.getLocation(), pageSize.getSize());
                    e.getGraphics().drawImage(raster, bounds.getRectangle());
                    break;
                }
                default:
                    break;
            }
        } else {
            // do not apply any autoscale
            e.getGraphics()
                    .drawImage(raster,
                            new GeometryWriter(new PointF(TypeHelper.toFloat(Integer.valueOf(2), 9), TypeHelper.toFloat(Integer.valueOf(7), 9)),
                                    new SizeF(TypeHelper.toFloat(Integer.valueOf(pageLayout.getPaperSize().getWidth()), 9),
                                            TypeHelper.toFloat(Integer.valueOf(pageLayout.getPaperSize().getHeight()), 9))));

        }
    }

    /**
     * Called on every renderPage. It pushes the render settings to the document. When those
     * settings are locked and have no named-entry map yet, it attaches the viewer's own map,
     * created on first need and reused afterwards, so all pages share one map instance.
     */
    private void prepareFonts() {
        document.setRenderSettings(getRenderSettings());
        if (getRenderSettings().isLocked() && !(PdfBridge.getNamedEntries(getRenderSettings()) != null)) {
            if (namedEntries == null) {
                namedEntries = new NamedEntryMap<String, ResourceEntry>();
            }

            PdfBridge.setNamedEntries(getRenderSettings(), namedEntries);
        }
    }

    /**
     * Single listener read by onPageDrawn under lock; while it is null, drawn pages are not
     * reported.
     */
    private PageDrawnHandler pageDrawnListener;
    private PageDrawnHandler pageDrawnHandler;
    /**
     * The initializer stores into pageDrawnHandler a handler that forwards to each registered
     * PageDrawnHandler. pageDrawnHandler is declared above without an initializer, so the
     * assignment stays.
     */
    public final ItemList<PageDrawnHandler> pageDrawnEvent = new ItemList<PageDrawnHandler>() {
        {
            pageDrawnHandler = new PageDrawnHandler() {
                @Override
                public void handle(Object sender, PageDrawnArgs e) {
                    for (Iterator<PageDrawnHandler> iterator = handlers.iterator(); iterator.hasNext(); ) {
                        iterator.next().handle(sender, e);
                    }
                }
            };
        }
    };

    PageRenderHandler renderedForwarder = new PageRenderHandler() {
        @Override
        public void handle(Object sender, RenderContext e) {
            onPageRender(sender, e);
        }
    };

    PageDrawnHandler pageDrawnForwarder = new PageDrawnHandler() {
        @Override
        public void handle(Object sender, PageDrawnArgs e) {
            onPageDrawn(sender, e);
        }
    };
    /**
     * Holds the last RuntimeException seen by onPageRender; a later failure replaces it.
     */
    private Object lastException;

    private final Object lock = new Object();

    /**
     * Copies the listener under lock and calls it after leaving the lock, so the callback never
     * runs while the lock is held.
     */
    private void onPageDrawn(Object sender, PageDrawnArgs e) {
        PageDrawnHandler handler = null;
        synchronized (lock) {
            handler = pageDrawnListener;
        }
        if (handler != null) {
            handler.handle(sender, e);
        }
    }

    private volatile float minimumX = -Float.MAX_VALUE;

    private volatile float minimumY = -Float.MAX_VALUE;

    /**
     * Disposes the bound document and clears the reference, so a second call does nothing and
     * later page operations throw from ensureDocumentLoaded.
     */
    @Override
    public void close() {
        if (document != null) {
            document.dispose();
            document = null;
        }
    }

    @Override
    @Deprecated
    public void dispose() {
        close();
    }
}

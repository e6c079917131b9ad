/*
 * Prints a document's pages through a shared PdfConverter. printPageHandler routes each page
 * callback to printPage, which renders currentPage through renderPage and drawPage. It then moves
 * currentPage through the whole document, a from/to range or a selected-pages list, and starts
 * over for further copies. renderPage copies the viewer's resolution, form mode, rendering options
 * and coordinate type into the converter on every call. drawPage places the image with one of
 * three scaling modes or, with scaling off, in a rectangle sized from the paper. getPageCount and
 * renderPage throw IllegalStateException until converter is non-null, and close or dispose clear
 * it.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.ImageType;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.PdfEvent;
import com.belvovio.comparison.internal.c.a.pd.RenderingOptions;
import com.belvovio.comparison.internal.c.a.pd.devices.Resolution;
import com.belvovio.comparison.internal.c.a.pd.internal.l68j.l13h;
import com.belvovio.comparison.internal.c.a.pd.internal.l68j.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.l68j.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l1h;
import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l1v;
import com.belvovio.comparison.internal.c.a.pd.internal.l68k.l2y;
import com.belvovio.comparison.internal.c.a.pd.internal.l9y.l0if;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;
import com.belvovio.comparison.internal.c.a.pd.printing.PdfPrinterSettings;
import com.belvovio.comparison.internal.c.a.pd.printing.PrintPageSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.logging.Logger;

public final class PdfViewer implements IFacade
{
    private static final Logger logger = Logger.getLogger(PdfViewer.class.getName());

    static
    {
        // Records logged here are not passed on to parent handlers, so with no handler attached to
        // this logger they reach no output.
        logger.setUseParentHandlers(false);
    }

    /**
     * Returns amount of pages in source document.
     *
     * @return int
     */
    public int getPageCount()
    {
        // Checked first so that an unbound viewer gives a descriptive IllegalStateException
        // instead of a NullPointerException from the converter call.
        checkInitialized();
        return converter.getPageCount();
    }

    /**
     * Check if the facade is initialized.
     */
    private void checkInitialized()
    {
        // converter is null before a document is bound and again after close or dispose.
        if (converter == null)
        {
			throw new java.lang.IllegalStateException(
					(("PdfViewer hasn't been bound yet. Please open pdf document to process.")));
        }
    }

    /**
     * Has no initializer of its own, so the value assigned while PdfQueryPageSettings is
     * constructed stays in place once field initialization finishes.
     */
    private PdfQueryPageSettingsEventHandler queryPageSettingsAggregator;

    // Forwards each call to every subscribed handler
    public final PdfEvent<PdfQueryPageSettingsEventHandler> PdfQueryPageSettings = new PdfEvent<PdfQueryPageSettingsEventHandler>()
    {{
        // The aggregator is created inside the PdfEvent's instance initializer, so it exists as
        // soon as the viewer's field initializers have run. Handlers are called in the order lf
        // iterates them, and an exception thrown by one handler skips the handlers after it.
        PdfViewer.this.queryPageSettingsAggregator = new PdfQueryPageSettingsEventHandler() {
            @Override
			public void invoke(Object sender, l2y queryPageSettingsEventArgs,
					PdfPrintPageInfo currentPageInfo) {
                for (Iterator iterator = lf.iterator(); iterator.hasNext();)
                {
                    PdfQueryPageSettingsEventHandler handler = (PdfQueryPageSettingsEventHandler) iterator.next();
					handler.invoke(sender, queryPageSettingsEventArgs, currentPageInfo);
                }
            }
        };
	}};

    private boolean autoRotate;
    /**
     * Multiplies the drawn size in all three scaling modes; the unscaled branch of drawPage
     * ignores it. A value of 1 leaves the computed sizes unchanged.
     */
    private float scaleFactor = 1;
    /**
     * Wrapped in a new Resolution and passed to the converter on every renderPage call.
     */
    private int resolution = 150;
    /**
     * Used by scaling modes 0 and 1; mode 2 divides by the literal 100 instead. For example,
     * image.l0u() 1275 with image.lk() 150 gives 1275 * 100 / 150 = 850.
     */
    private int baseScale = 100;

    /**
     * The rendering engine of the viewer.
     */
    private PdfConverter converter;
    /**
     * When false, drawPage ignores scalingMode, alignment and content size and draws into a
     * rectangle taken from the paper size.
     */
    private boolean useScalingMode;
    private PrintPageSettings pageSettings;
    private PdfPrinterSettings printerSettings;
    /**
     * 2 centers the image in the free vertical space, 3 pushes it by the whole free space, and any
     * other value keeps it at the top margin.
     */
    private int verticalAlignment;
    /**
     * Same scheme as verticalAlignment, applied horizontally from the left margin.
     */
    private int horizontalAlignment;
    public RenderingOptions getRenderingOptions() {
        return renderingOptions;
    }
    private RenderingOptions renderingOptions = new RenderingOptions();
    private int scalingMode;
    /**
     * Scaling modes 0, 1 and 2 add 16 on each side of this value (contentWidth + 32) to get the
     * full page width they scale against.
     */
    private float contentWidth;
    private float contentHeight;
    /**
     * Counts finished passes over the page range; printPage compares it with the printer settings'
     * maximum and requested copies.
     */
    private int copiesPrinted;
    /**
     * The page printPage draws next. It is set to 0 when printing stops and to Integer.MAX_VALUE
     * once the selected-pages list runs out.
     */
    private int currentPage;
    /**
     * 0 prints up to getPageCount(); any other value stops after printerSettings.getToPage(); 1
     * together with a non-null selected-pages array advances through selectNextPage.
     */
    private int pageRangeType;
    private boolean hasPrinted = false;
	/**
	 * Target of PdfViewerQueryPageSettingsListener.lI, which passes its sender and l2y argument
	 * here.
	 */
	void onQueryPageSettings(Object sender, l2y queryPageSettingsEventArgs) {

    }
    public int getFormPresentationMode() {
        return formPresentationMode;
    }

    /**
     * The document set here is what printPage passes to InternalHelper.lI with currentPage; it
     * stays null until this is called.
     */
    void setDocument(l0if document) {
        this.document = document;
    }

    /**
     * Renders page to image.
     *
     * @param pageNumber The page number to render.
     * @param imageType  The image type.
     * @param grayscale  True to create grayscale image.
     * @return Page image.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.l68j.l1v renderPage(int pageNumber, ImageType imageType, boolean grayscale)
    {
        // Fails fast with IllegalStateException before any converter setting is touched.
        checkInitialized();

        // A fresh buffer per call, so image bytes from earlier pages never mix into this one.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Every setting is reapplied on each call because the converter is shared. Resetting
        // coordinateType here also undoes a 0 forced by the CropBox branch for an earlier page.
        this.converter.setResolution(new Resolution(resolution));
        this.converter.setFormPresentationMode(getFormPresentationMode());
        this.converter.setRenderingOptions(getRenderingOptions());
        this.converter.setCoordinateType(coordinateType);
        // The start page is set before hasNextImage, so that check concerns pageNumber itself.
        this.converter.setStartPage(pageNumber);
        if (this.converter.hasNextImage())
        {
            // Switched off while the page is rendered, switched back on in finally
            com.belvovio.comparison.internal.c.a.pd.internal.l6l.lf.lI(this.converter.getDocument().getEngineDoc().lf().l6t()).lf = (false);
            try
            {
                // Use coordinate type 0 when the CropBox differs from the MediaBox
                if (useCropBox && !useMediaBox
                        && !this.converter.getDocument().getPages().get_Item(pageNumber).getCropBox().equals(this.converter.getDocument().getPages().get_Item(pageNumber).getMediaBox()))
                {
                    // With the default field values (useCropBox false, useMediaBox true) the
                    // condition is false and the coordinate type set from the field stays in
                    // effect.
                    this.converter.setCoordinateType(0);
                }

                // The encoded image is written to the buffer and its bytes are then read back in
                // one of two ways: with the document through InternalHelper.lI for grayscale, or
                // through l1v.lI from a stream otherwise.
                this.converter.getNextImage(outputStream, imageType);

                return grayscale ?
                        InternalHelper.lI(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j(outputStream.toByteArray()), this.converter.getDocument()) :
                        com.belvovio.comparison.internal.c.a.pd.internal.l68j.l1v.lI(Stream.fromJava(new ByteArrayInputStream(outputStream.toByteArray())));
            }
            finally
            {
                // Being in finally, the flag is set back to true even when rendering or decoding
                // throws.
                com.belvovio.comparison.internal.c.a.pd.internal.l6l.lf.lI(this.converter.getDocument().getEngineDoc().lf().l6t()).lf = (true);
            }
        }
        else
        {
            // Callers receive null when the converter reports no image for the start page.
            return null;
        }
    }

    public boolean getPrintAsGrayscale() {
        return printAsGrayscale;
    }

    /**
     * Defines the form presentation mode.
     */
    private int formPresentationMode = 0;

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Defines the title for the PDF document.
     */
    private String documentTitle = "PDF document";
    /**
     * Defines the job name for the print job.
     */
    private String printJobName = documentTitle;
    /**
     * Defines the output file name when printing to file.
     */
    private String printToFileName = null;
    /**
     * Defines the coordinate system that will be used during rendering.
     */
    private int coordinateType = 1;
    /**
     * Forces to consider MediaBox instead of CropBox.
     */
    private boolean useMediaBox = true;
    /**
     * Forces to consider CropBox instead of MediaBox.
     */
    private boolean useCropBox = false;
    /**
     * Defines whether the PDF document will be printed as grayscale image.
     */
    private boolean printAsGrayscale;
    /**
     * Holds the last RuntimeException thrown by printPage; onPrintPage stores it before
     * rethrowing.
     */
    private Object lastException;
    /**
     * Guards the read of endPrintHandler in onEndPrint.
     */
    private final Object lock = new Object();
    private l1p endPrintHandler;
    private l1p endPrintAggregator;
    public final PdfEvent<l1p> EndPrint = new PdfEvent<l1p>()
    {
        {
            // The aggregator is built inside EndPrint's instance initializer and also becomes
            // endPrintHandler, so onEndPrint reaches every EndPrint subscriber through it.
            PdfViewer.this.endPrintAggregator = new l1p()
            {
                @Override
				public void lI(Object sender, l1v e) {
                    for (Iterator iterator = lf.iterator(); iterator.hasNext();)
                    {
                        l1p handler = (l1p) iterator.next();
                        handler.lI(sender, e);
                    }
                }
            };
            PdfViewer.this.endPrintHandler = PdfViewer.this.endPrintAggregator;
        }
    };

    public void close() {
        // A second call finds converter null, skips dispose and only assigns null again.
        if(this.converter != null)
        {
            this.converter.dispose();
        }
        this.converter = null;
    }

    @Override
    public void dispose()
    {
        if(converter != null)
        {
            converter.dispose();
        }
        // Ends in close, so afterwards getPageCount and renderPage throw IllegalStateException
        // until a converter is bound again.
        close();
    }

    /**
     * The values registered here, 0, 1 and 2, are the same numbers drawPage's switch on
     * scalingMode handles.
     */
    private static final class ScalingMode extends l4v
    {
        static
        {
            l4v.register(new l4v.lb(ScalingMode.class, Integer.class)
            {
                {
                    lI("Simple", 0L);
                    lI("ShiftToPrintableArea", 1L);
                    lI("Autosize", 2L);
                }
            });
        }
    }

    /**
     * Package-visible hook that passes each page callback to onPrintPage.
     */
    l1h printPageHandler = new l1h()
    {
        @Override
        public void lI(Object sender, l1j e)
        {
            onPrintPage(sender, e);
        }

    };

	private void onPrintPage(Object sender, l1j printPageEvA) {

        try
        {
            printPage(printPageEvA);
        }
        catch (RuntimeException exc)
        {
            // The exception is recorded and rethrown, so the caller still sees the failure and
            // lastException keeps it afterwards.
            lastException = exc;
            throw exc;
        }
    }

    /**
     * Package-visible hook that passes each end-of-print callback to onEndPrint, which forwards it
     * to endPrintHandler.
     */
    l1p endPrintAdapter = new l1p()
    {
        @Override
		public void lI(Object sender, l1v e) {
            onEndPrint(sender, e);
        }
    };

    private volatile float lastWidth = -3.4028235E38F;
    private volatile float lastHeight = -3.4028235E38F;
    private l0if document = null;
    /**
     * Starts at 1, so the first selectNextPage call reads element 1 of the selected-pages array,
     * not element 0.
     */
    private int selectedPageIndex = 1;

    /**
     * Select next page for printing
     */
    private void selectNextPage(l1j e)
    {
        // Example: with selected pages {3, 7} and index 1, the first call sets currentPage to 7
        // and the index to 2. The next call finds 2 not below length 2 and sets Integer.MAX_VALUE.
        if (selectedPageIndex < this.printerSettings.getSelectedPages().length)
        {
            currentPage = printerSettings.getSelectedPages()[selectedPageIndex++];
        }
        else
        {
            // Integer.MAX_VALUE is greater than any toPage, so with pageRangeType 1 the
            // end-of-pass check in printPage fires right after.
            currentPage = Integer.MAX_VALUE;
        }
    }

    private void printPage(l1j pe)
    {
        // Draws only when InternalHelper.lI(document, currentPage) returns false; otherwise
        // nothing is drawn and pe.lf receives false.
        if (!com.belvovio.comparison.internal.c.a.pd.InternalHelper.lI(document, currentPage))
        {
            drawPage(currentPage, pe);

            // The selected-pages path applies only with pageRangeType 1 and a non-null array;
            // every other case steps to the next page number.
            if (pageRangeType == 1 && printerSettings.getSelectedPages() != null)
            {
                selectNextPage(pe);
            }
            else
            {
                currentPage++;
            }

            // Do not check up for SelectedPages
            if ((pageRangeType != 0 && currentPage > printerSettings.getToPage())
                    || (pageRangeType == 0 && currentPage > getPageCount()))
            {
                // Example: maximumCopies 1 and copies 2. The first pass raises copiesPrinted to 1,
                // which is neither below 1 nor at least 2, so printing restarts at fromPage, or at
                // 1 if fromPage is below 1. The second pass reaches 2 and takes the stop branch.
                copiesPrinted++;

                if (copiesPrinted < printerSettings.getMaximumCopies())
                {
                    // In this branch copiesPrinted is replaced by getCopies() before false is
                    // passed to pe.lf.
                    copiesPrinted = printerSettings.getCopies();
                    pe.lf(false);
                    return;
                }
                else
                {
                    if (copiesPrinted >= printerSettings.getCopies())
                    {
                        // Stop printing
                        currentPage = 0;
                        pe.lf(false);
                        return;
                    }
                    else
                    {
                        // Start over
                        currentPage = printerSettings.getFromPage() < 1 ? 1 : printerSettings.getFromPage();
                    }
                }
            }

            // The value passed is the same InternalHelper.lI check, negated, applied to the new
            // currentPage, which may be a restarted first page.
            pe.lf(!com.belvovio.comparison.internal.c.a.pd.InternalHelper.lI(document, currentPage));
        }
        else
        {
            pe.lf(false);
        }
    }

    private void drawPage(int page, l1j e)
    {
		// Every printed page goes through renderPage as PNG, with grayscale taken from
		// printAsGrayscale.
		com.belvovio.comparison.internal.c.a.pd.internal.l68j.l1v image = renderPage(page, ImageType.getPng(), getPrintAsGrayscale());

        // Only when autoRotate is set and image.l0u() exceeds image.lh() is image.lh(3) called,
        // before any size below is read from the image.
        if (autoRotate && image.l0u() > image.lh())
        {
			image.lh(3);
        }

        // The rectangle's size comes from pageSettings' paper width and height; scaleFactor,
        // alignments and content size are not read in this branch.
        if (!useScalingMode)
        {
            // if scaling mode is turned off print all page in margins
			e.lf().lI(image,
					new l13h(new l2t(com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lh(Integer.valueOf(2), 9), com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lh(Integer.valueOf(7), 9)),
							new l14p(
                                    com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lh(Integer.valueOf(pageSettings.getPaperSize().getWidth()), 9),
                                    com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lh(Integer.valueOf(pageSettings.getPaperSize().getHeight()), 9)
                            )
                    ));
        }
        else
        {
            switch (scalingMode)
            {
                case 0:
                {
                    // Mode 0 always draws from the origin; only the size varies.
                    l2t offset = new l2t(0.0F, 0.0F);
                    float width = image.l0u() * baseScale / image.lk();
                    float height = image.lh() * baseScale / image.l0p();

                    // Example: a clip width of 800 gives 800 * 0.72 + 16 = 592, and a clip height
                    // of 1100 gives 808.
                    float widthToScale = e.lf().l0k().getClip().getBounds().width * 0.72f + 16;
                    float heightToScale = e.lf().l0k().getClip().getBounds().height * 0.72f + 16;

                    if (image.l0u() > widthToScale || image.lh() > heightToScale)
                    {
                        // The larger ratio shrinks the image until both sides fit. Example: l0u
                        // 1275 and lh 1650 against 592 and 808 give ratios 2.154 and 2.042;
                        // dividing by 2.154 draws about 592 by 766 at scaleFactor 1.
                        float scaleRate = (float) Math.max(image.l0u() / widthToScale, image.lh() / heightToScale);

						e.lf().lI(image, offset.lf(), offset.lj(), image.l0u() * getScaleFactor() / scaleRate,
								image.lh() * getScaleFactor() / scaleRate);
                    }
                    else
                    {
                        // Here the scale comes from the area against the content plus 32, not
                        // against the image. Example: 592 / (580 + 32) = 0.967 and 808 / (800 +
                        // 32) = 0.971, so 0.967 is used.
                        float scaleRate = Math.min(widthToScale / (contentWidth + 16 + 16), heightToScale / (contentHeight + 16 + 16));

						e.lf().lI(image, offset.lf(), offset.lj(), width * getScaleFactor() * scaleRate,
								height * getScaleFactor() * scaleRate);
                    }
                }
                break;
                case 1:
                {
                    float verticalAlignedPosition = 0;
                    float horizontalAlignedPosition = 0;

                    float widthInInches = image.l0u();
                    float heightInInches = image.lh();
                    // The int casts drop fractions before the alignment arithmetic.
                    float imageWidth = (int)(widthInInches * 100 / image.lk());
                    float imageHeight = (int)(heightInInches * 100 / image.l0p());

                    float fullWidth = contentWidth + 16 + 16;
                    float fullHeight = contentHeight + 16 + 16;
                    // The printable area is the full size minus both margins and is used only for
                    // alignment, not for sizing.
                    float printableAreaWidth = fullWidth - pageSettings.getMargins().getLeft() - pageSettings.getMargins().getRight();
                    float printableAreaHeight = fullHeight - pageSettings.getMargins().getTop() - pageSettings.getMargins().getBottom();

                    if (verticalAlignment == 2)
                    {
                        // Example: printable height 700, imageHeight 600, scale 1 and top margin
                        // 50 give 50 + 50 = 100 here and 50 + 100 = 150 for value 3. Math.abs
                        // makes an oversized image shift down by the overflow instead of upward.
                        verticalAlignedPosition = (float)pageSettings.getMargins().getTop() + Math.abs((printableAreaHeight - imageHeight * getScaleFactor()) / 2);
                    }
                    else if (verticalAlignment == 3)
                    {
                        verticalAlignedPosition = (float)pageSettings.getMargins().getTop() + Math.abs(printableAreaHeight - imageHeight * getScaleFactor());
                    }
                    else
                    {
                        verticalAlignedPosition = pageSettings.getMargins().getTop();
                    }
                    if (horizontalAlignment == 2)
                    {
                        horizontalAlignedPosition = (float)pageSettings.getMargins().getLeft() + Math.abs((printableAreaWidth - imageWidth * getScaleFactor()) / 2);
                    }
                    else if (horizontalAlignment == 3)
                    {
                        horizontalAlignedPosition = (float)pageSettings.getMargins().getLeft() + Math.abs(printableAreaWidth - imageWidth * getScaleFactor());
                    }
                    else
                    {
                        horizontalAlignedPosition = (float)pageSettings.getMargins().getLeft();
                    }

                    // The same clip-derived area as in mode 0, divided by the full page size; the
                    // smaller ratio keeps both dimensions inside.
                    float zoomValue = Math.min((e.lf().l0k().getClip().getBounds().width * 0.72f + 16) / fullWidth,
                            (e.lf().l0k().getClip().getBounds().height * 0.72f + 16) / fullHeight);

					// Offset and size are both multiplied by zoomValue, so position and size scale
					// together.
					l2t pageOffset = new l2t(horizontalAlignedPosition * zoomValue,
							verticalAlignedPosition * zoomValue);

					e.lf().lI(image, pageOffset.lf(), pageOffset.lj(),
							image.l0u() / image.lk() * baseScale * getScaleFactor() * zoomValue,
							image.lh() / image.l0p() * baseScale * getScaleFactor() * zoomValue);
                }
                break;
                case 2:
                {
                    float verticalAlignedPosition = 0;
                    float horizontalAlignedPosition = 0;
                    float imageWidth = 0;
                    float imageHeight = 0;

                    // Unlike mode 1, the image size here is recomputed to fit the printable area
                    // instead of being taken at baseScale.
                    float pageImageWidth = image.l0u() * 100 / image.lk();
                    float pageImageHeight = image.lh() * 100 / image.l0p();
                    float fullWidth = contentWidth + 16 + 16;
                    float fullHeight = contentHeight + 16 + 16;
                    double horizontalRatio = (fullWidth - pageSettings.getMargins().getLeft() - pageSettings.getMargins().getRight()) / (double) pageImageWidth;
                    double verticalRatio = (fullHeight - pageSettings.getMargins().getTop() - pageSettings.getMargins().getBottom()) / (double)pageImageHeight;

                    if (Double.compare(horizontalRatio, 1) != 0 || Double.compare(verticalRatio, 1) != 0)
                    {
                        // Scaling both sides by the smaller ratio keeps the aspect ratio. Example:
                        // printable 500 by 700 against a 1000 by 1000 page image gives ratios 0.5
                        // and 0.7, so the image becomes 500 by 500.
                        imageWidth = (int)(pageImageWidth * Math.min(horizontalRatio, verticalRatio));
                        imageHeight = (int)(pageImageHeight * Math.min(horizontalRatio, verticalRatio));
                    }

                    if (verticalAlignment == 2)
                    {
                        // Unlike mode 1, alignment here is measured against fullHeight rather than
                        // the printable height, and the difference goes through l13p.lI instead of
                        // Math.abs.
                        verticalAlignedPosition = (float)pageSettings.getMargins().getTop() + l13p.lI((fullHeight - imageHeight * getScaleFactor()) / 2);
                    }
                    else if (verticalAlignment == 3)
                    {
                        verticalAlignedPosition = (float)pageSettings.getMargins().getTop() + l13p.lI(fullHeight - imageHeight * getScaleFactor());
                    }
                    else
                    {
                        verticalAlignedPosition = (float)pageSettings.getMargins().getTop();
                    }
                    if (horizontalAlignment == 2)
                    {
                        horizontalAlignedPosition = (float)pageSettings.getMargins().getLeft() + l13p.lI((fullWidth - imageWidth * getScaleFactor()) / 2);
                    }
                    else if (horizontalAlignment == 3)
                    {
                        horizontalAlignedPosition = (float)pageSettings.getMargins().getLeft() + l13p.lI(fullWidth - imageWidth * getScaleFactor());
                    }
                    else
                    {
                        horizontalAlignedPosition = (float)pageSettings.getMargins().getLeft();
                    }

                    float zoomValue = Math.min((e.lf().l0k().getClip().getBounds().width * 0.72f + 16) / fullWidth,
                            (e.lf().l0k().getClip().getBounds().height * 0.72f + 16) / fullHeight);

                    l14p resultedSize = new l14p(imageWidth * getScaleFactor() * zoomValue,
                            imageHeight * getScaleFactor() * zoomValue);
					l2t pageOffset = new l2t(horizontalAlignedPosition * zoomValue,
							verticalAlignedPosition * zoomValue);
                    // Offset and size are combined into one rectangle and drawn through the
                    // rectangle overload, where modes 0 and 1 pass separate coordinates.
                    l13h resultRect = new l13h(pageOffset.lt(), resultedSize.ld());
					e.lf().lI(image, resultRect.ly());
                }
                break;
                default:
                    // A scalingMode outside 0 to 2 draws nothing for the page.
                    break;
            }
        }
    }

	private void onEndPrint(Object sender, l1v e) {
        l1p handler;
        synchronized (lock)
        {
            // Only the read happens under lock; the handler runs outside it, so a slow subscriber
            // does not hold the lock.
            handler = endPrintHandler;
        }
        if (handler != null)
        {
            handler.lI(sender, e);
        }
    }
}

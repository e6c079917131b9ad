/*
 * Wraps an `as` object for comparison. Constructors open it from a path, a stream or an existing
 * instance, optionally with a password, record the source length, and build one ComparisonPage per
 * entry of bSs() into the page list. compareWith counts metered usage from both stream lengths,
 * hands this document and another to PdfDocumentComparer, and packages the comparer's image,
 * watermark and paragraph lists into a PdfComparedResult. The remaining methods save the wrapped
 * object, render pages to images through an encoder chosen by save format, and read page size and
 * margins from bSn(). compareWith and getImagePlacementItems both work from page lists that the
 * constructors fill.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonPdfImageSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.e.b;
import com.belvovio.comparison.internal.c.a.m.System.f.p;
import com.belvovio.comparison.internal.c.a.pd.a.d;
import com.belvovio.comparison.internal.c.a.pd.as;
import com.belvovio.comparison.internal.c.a.pd.eu;
import com.belvovio.comparison.internal.c.a.pd.ey;
import com.belvovio.comparison.internal.c.g.f.utils.CultureInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.metering.MeteredUsage;
import com.belvovio.comparison.pdf.comparedresult.PdfComparedResult;
import com.belvovio.comparison.pdf.comparer.PdfDocumentComparer;
import com.belvovio.comparison.pdf.context.ComparisonContext;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.IComparisonImagePlacement;
import com.belvovio.comparison.pdf.contracts.comparedresult.IPdfComparedResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/// Pdf document
@Deprecated
public class ComparisonPdfDocument extends ComparisonPdfDocumentBase {
    /**
     * Replaced by each opening constructor after this() has created a fresh `as`. Every save,
     * render and geometry call goes through this field.
     */
    private as document;
    /**
     * Filled by loadPages in the order bSs() yields pages. getImagePlacementItems indexes it from
     * 0.
     */
    private n<ComparisonPageBase> pages = new n<>();
    /**
     * Written only by compareWith, so it holds the settings of the most recent comparison.
     */
    private PdfComparisonSettings comparisonSettings;
    /**
     * Stays 0 for the no-argument constructor and the `as` constructor, because only the stream
     * and path constructors measure a source. compareWith adds it to the other document's length
     * for metering.
     */
    private double documentStreamLength;

    /// Initializes a new instance of the "ComparisonPdfDocument" class.
    @Public
    public ComparisonPdfDocument() {
        // Gives a usable empty wrapper. The other constructors call this() first, then replace the
        // document and add pages.
        this.document = new as();
        setPageList(new n<>());
    }

    /// Initializes a new instance of the "ComparisonPdfDocument" class.
    /// The document.
    public ComparisonPdfDocument(as document) {
        this();
        this.document = document;
        // Runs after this(), so pages are appended to the empty list that this() installed.
        loadPages();
    }

    /// Initializes a new instance of the
    /// "ComparisonPdfDocument" class.
    /// The stream.
    @Public
    public ComparisonPdfDocument(InputStream stream) throws Exception {
        // The InputStream is first turned into a q stream by q.y, so both public stream
        // constructors share the q-based constructor below.
        this(com.belvovio.comparison.internal.c.a.m.System.f.q.y(stream));
    }

    /// Initializes a new instance of the
    /// "ComparisonPdfDocument" class.
    /// The stream.
    ComparisonPdfDocument(com.belvovio.comparison.internal.c.a.m.System.f.q dataStream) throws Exception {
        this(dataStream, null);
    }

    /// Initializes a new instance of the
    /// "ComparisonPdfDocument" class.
    /// The stream.
    /// The password.
    @Public
    public ComparisonPdfDocument(InputStream stream, String password) throws Exception {
        this(com.belvovio.comparison.internal.c.a.m.System.f.q.y(stream), password);
    }

    /// Initializes a new instance of the
    /// "ComparisonPdfDocument" class.
    /// The stream.
    /// The password.
    ComparisonPdfDocument(com.belvovio.comparison.internal.c.a.m.System.f.q dataStream, String password) throws Exception {
        this();
        // The length is taken from the stream as a whole. The position is reset separately just
        // below, so where the caller left the stream does not matter.
        this.documentStreamLength = dataStream.getLength();
        ComparisonLogger.info("Opening of the pdf document\n");
        try {
            // Rewinding to 0 makes the document read from the start, even if the stream was
            // already partly consumed.
            dataStream.setPosition(0L);
            // A null password picks the single-argument constructor. Any non-null value is passed
            // on as a password.
            if (password == null) {
                this.document = new as(dataStream.toInputStream());
            } else {
                this.document = new as(dataStream.toInputStream(), password);
            }
        } catch (RuntimeException lRuntimeException) {
            // Opening failures are logged as fatal and rethrown unchanged, so callers still
            // receive the original RuntimeException.
            ComparisonLogger.fatal(lRuntimeException);
            throw lRuntimeException;
        }

        if (this.document == null) {
            // The error message is localised for the current culture. If SupportedLocales does not
            // list that culture, en-US is used instead.
            CultureInfo currentCulture = CultureInfo.fromJava(b.c(com.belvovio.comparison.internal.c.a.m.System.l.e.bAu().bsp()));

            if (!SupportedLocales.isSupported(currentCulture)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                currentCulture = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager localizationManager = new ComparisonLocalizationManager();
            // INCORRECT.PASSWORD is the resource key. The thrown exception is a plain Exception,
            // not a RuntimeException, so the fatal logging of the surrounding handlers does not
            // record it.
            throw new Exception(localizationManager.getString("INCORRECT.PASSWORD", currentCulture));
        }
        try {
            // Page loading is wrapped separately, so a failure while building ComparisonPage
            // objects is also logged before it propagates.
            loadPages();
        } catch (RuntimeException lRuntimeException) {
            ComparisonLogger.fatal(lRuntimeException);
            throw lRuntimeException;
        }
        ComparisonLogger.info("Pdf document was opened\n");
    }

    /// Initializes a new instance of the
    /// "ComparisonPdfDocument" class.
    /// The path.
    @Public
    public ComparisonPdfDocument(String path) throws Exception {
        this(path, null);
    }

    /// Initializes a new instance of the
    /// "ComparisonPdfDocument" class.
    /// The path.
    /// The password.
    @Public
    public ComparisonPdfDocument(String path, String password) throws Exception {
        this();
        // The path is opened as a k stream with mode 2... only to read its length. The stream is
        // released straight away, and `as` then opens the same path on its own.
        com.belvovio.comparison.internal.c.a.m.System.f.q dataStream = new com.belvovio.comparison.internal.c.a.m.System.f.k(path, 3);
        this.documentStreamLength = dataStream.getLength();
        dataStream.dispose();
        dataStream.close();
        ComparisonLogger.info("Opening of the pdf document\n");
        try {
            if (password == null) {
                this.document = new as(path);
            } else {
                this.document = new as(path, password);
            }
        } catch (RuntimeException lRuntimeException) {
            ComparisonLogger.fatal(lRuntimeException);
            throw lRuntimeException;
        }

        if (this.document == null) {
            CultureInfo currentCulture = CultureInfo.fromJava(b.c(com.belvovio.comparison.internal.c.a.m.System.l.e.bAu().bsp()));

            if (!SupportedLocales.isSupported(currentCulture)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                currentCulture = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager localizationManager = new ComparisonLocalizationManager();
            throw new Exception(localizationManager.getString("INCORRECT.PASSWORD", currentCulture));
        }
        try {
            loadPages();
        } catch (RuntimeException lRuntimeException) {
            ComparisonLogger.fatal(lRuntimeException);
            throw lRuntimeException;
        }
        ComparisonLogger.info("Pdf document was opened\n");
    }

    /// Compare this document with another one
    /// Document with which to compare
    /// Pdf comparison settings
    /// <returns>Document's comparison result</returns>
    @Override
    @Public
    public IPdfComparedResult compareWith(ComparisonPdfDocumentBase input, PdfComparisonSettings comparisonSettings) throws Exception {
        // Usage is counted only under a valid metered license, and before any comparison work, so
        // it is counted even if the comparison later throws. For example, sources of 1,048,576 and
        // 2,097,152 bytes add 3.0.
        if (License.isValidMeteredLicense()) {
            // metered usage is counted in megabytes
            MeteredUsage.getInstance().increaseCount((this.documentStreamLength + input.getDocumentStreamLength()) / 1.048576E06);
        }
        // Collects the settings of the input document's pages, not this document's, for the
        // result. Each page must be a ComparisonPage, or the cast throws ClassCastException.
        n origList = new n();
        Iterator iterator = input.getPages().iterator();
        try {
            while (iterator.hasNext()) {
                origList.addItem(((ComparisonPage) iterator.next()).getSettings());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.m.b.b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        this.comparisonSettings = comparisonSettings;
        ComparisonContext context = new ComparisonContext();
        PdfDocumentComparer comparer = new PdfDocumentComparer();
        // The comparer fills its image, watermark and paragraph lists during compare, and they are
        // read only after it returns.
        comparer.compare(this, input, comparisonSettings, context);
        PdfComparedResult comparedDocument = new PdfComparedResult(origList, comparer.getImageList(), comparer.getWatermarkList(),
                comparer.getParagraphList(), 0, comparisonSettings);
        comparedDocument.setImageList(comparer.getImageList());
        comparedDocument.setWatermarkList(comparer.getWatermarkList());
        comparedDocument.setParagraphList(comparer.getParagraphList());
        return comparedDocument;
    }

    @Override
    @Public
    public IPdfComparedResult compareWith(ComparisonPdfDocumentBase comparedDocument, PdfComparisonSettings comparisonSettings, boolean acceptAllChanges) throws Exception {
        return this.compareWith(comparedDocument, comparisonSettings);
    }

    /// Saves the document to stream
    /// Result stream
    @Override
    @Public
    public boolean saveTo(OutputStream stream) {
        // A null stream returns false without touching the document. Otherwise true is returned
        // once save returns, and any failure arrives as an exception.
        if (stream == null) {
            return false;
        }
        this.document.save(stream);
        return true;
    }

    /// Saves document to file
    /// Path to file
    @Override
    @Public
    public boolean saveTo(String path) {
        this.document.save(path);
        return true;
    }

    /// Saves all pages as images
    /// Output folder
    /// Pdf image settings
    @Override
    @Public
    public void saveAsImages(String path, ComparisonPdfImageSettings imageSettings) {
        // Passes 0-based indexes, and savePageAsImage turns each into a 1-based number. A
        // three-page document therefore uses numbers 1, 2 and 3 for the pages and the file names.
        for (int pageNumber = 0; pageNumber < this.document.bSs().size(); ++pageNumber) {
            savePageAsImage(path, imageSettings, pageNumber);
        }
    }

    /// Saves all pages as images
    /// stream list array
    /// Pdf image settings
    @Override
    @Public
    public void saveAsImages(List<ByteArrayOutputStream> streams, ComparisonPdfImageSettings imageSettings) throws IOException {
        for (int i = 0; i < this.document.bSs().size(); ++i) {
            // Each page gets its own in-memory stream, appended to the caller's list in page
            // order. The caller's list is added to, never cleared.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            writePageImage(stream, imageSettings, i);
            streams.add(stream);
            stream.close();
        }
    }

    /// Saves one page as image
    /// Output folder
    /// Pdf image settings
    /// Number of saved page (from 0)
    @Override
    @Public
    public void savePageAsImage(String path, ComparisonPdfImageSettings imageSettings, int pageNumber) {
        // Callers pass a 0-based number. The incremented 1-based value is what yq receives and
        // what goes into the file name, so page 0 becomes number 1.
        ++pageNumber;
        String resultFilePath = p.az(path, StringExtensions.X("page",
                Int32Extensions.toString(pageNumber), ".jpg"));
        // The finally block disposes this stream even when encoding throws, while close runs only
        // on success.
        com.belvovio.comparison.internal.c.a.m.System.f.k stream = new com.belvovio.comparison.internal.c.a.m.System.f.k(resultFilePath, 2);
        try {
            // Save format 100 hands the whole `this.document` to the `j` encoder, together with
            // the TIFF compression code from the settings. Every other format encodes the single
            // page through createImageEncoder.
            if (imageSettings.getSaveFormat() != 100) {
                d imageEncoder = createImageEncoder(imageSettings);
                imageEncoder.a(this.document.bSs().yq(pageNumber), stream.toOutputStream());
            } else {
                ey resolution = ey.bWi();
                com.belvovio.comparison.internal.c.a.pd.a.i imageRenderingOptions = new com.belvovio.comparison.internal.c.a.pd.a.i(
                        imageSettings.getResolution());
                com.belvovio.comparison.internal.c.a.pd.a.j imageEncoder2 = new
                        com.belvovio.comparison.internal.c.a.pd.a.j(resolution, imageRenderingOptions);
                imageEncoder2.bXX().setCompression(imageSettings.getTiffCompressionCode());
                imageEncoder2.a(this.document, stream.toOutputStream());
            }
            stream.close();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /// Saves one page as image
    /// Result stream
    /// Pdf image settings
    /// Number of saved page
    @Override
    @Public
    public void savePageAsImage(OutputStream stream, ComparisonPdfImageSettings imageSettings, int pageNumber) {
        this.writePageImage(stream, imageSettings, pageNumber);
    }

    /**
     * Encodes the same way as the path overload of savePageAsImage, but writes to the caller's
     * stream. It neither closes nor disposes that stream, leaving both to the caller.
     */
    void writePageImage(OutputStream stream, ComparisonPdfImageSettings imageSettings, int pageNumber) {
        ++pageNumber;
        if (imageSettings.getSaveFormat() != 100) {
            d imageEncoder = this.createImageEncoder(imageSettings);
            imageEncoder.a(this.document.bSs().yq(pageNumber), stream);
        } else {
            ey resolution = ey.bWi();
            com.belvovio.comparison.internal.c.a.pd.a.i imageRenderingOptions = new com.belvovio.comparison.internal.c.a.pd.a.i(
                    imageSettings.getResolution());
            com.belvovio.comparison.internal.c.a.pd.a.j imageEncoder2 = new com.belvovio.comparison.internal.c.a.pd.a.j(resolution, imageRenderingOptions);
            imageEncoder2.bXX().setCompression(imageSettings.getTiffCompressionCode());
            imageEncoder2.a(this.document, stream);
        }
    }

    /// Page height
    @Override
    @Public
    public double getPageHeight() {
        // All six page geometry getters read the object that bSn() returns, not any page from the
        // page list.
        return this.document.bSn().getHeight();
    }

    /// Page left margin
    @Override
    @Public
    public double getPageMarginLeft() {
        return this.document.bSn().bTv().getLeft();
    }

    /// Page right margin
    @Override
    @Public
    public double getPageMarginRight() {
        return this.document.bSn().bTv().getRight();
    }

    /// Page top margin
    @Override
    @Public
    public double getPageMarginTop() {
        return this.document.bSn().bTv().getTop();
    }

    /// Page bottom margin
    @Override
    @Public
    public double getPageMarginBottom() {
        return this.document.bSn().bTv().getBottom();
    }

    /// Page width
    @Override
    @Public
    public double getPageWidth() {
        return this.document.bSn().getWidth();
    }

    /// Pdf pages
    @Override
    @Public
    public List<ComparisonPageBase> getPages() {
        // Exposes the internal `n` list through n.e. setPages converts a list back with n.p.
        return n.e(this.getPageList());
    }

    final n<ComparisonPageBase> getPageList() {
        return this.pages;
    }

    @Override
    @Public
    public void setPages(List<ComparisonPageBase> pageList) {
        this.setPageList(n.p(pageList));
    }

    final void setPageList(n<ComparisonPageBase> pages) {
        this.pages = pages;
    }

    /// Image placements of the pages; without a valid license only the allowed number of pages is used
    @Override
    public n<IComparisonImagePlacement> getImagePlacementItems() {
        n<IComparisonImagePlacement> imagePlacementSubType = new n<IComparisonImagePlacement>();
        int pageNumber = this.getPageList().size();
        // Without a valid license the page count is capped. With 10 pages and a limit of 3, only
        // pages 0 to 2 contribute images. A licensed document, or one within the limit, uses every
        // page.
        if (!License.isValidLicense() && pageNumber > EvaluationLimits.getMaxPageCount()) {
            pageNumber = EvaluationLimits.getMaxPageCount();
        }
        for (int i = 0; i < pageNumber; ++i) {
            // Each page's images pass through n.p and are handed to the result's c call, in page
            // order.
            imagePlacementSubType.c(
                    n.p(this.getPageList().get_Item(i).getImages()));
        }
        return imagePlacementSubType;
    }

    @Override
    @Public
    public void dispose() {
        this.document.dispose();
    }

    /**
     * Format 102 maps to encoder `a` and 101 to `h`, both given the resolution only. Any other
     * value gets `e`, the only encoder that also takes the quality setting. Callers route 100
     * elsewhere before reaching this method.
     */
    private d createImageEncoder(ComparisonPdfImageSettings imageSettings) {
        com.belvovio.comparison.internal.c.a.pd.a.i resolution = new com.belvovio.comparison.internal.c.a.pd.a.i(
                imageSettings.getResolution());
        switch (imageSettings.getSaveFormat()) {
            case 102: {
                return new com.belvovio.comparison.internal.c.a.pd.a.a(resolution);
            }
            case 101: {
                return new com.belvovio.comparison.internal.c.a.pd.a.h(resolution);
            }
            default: {
                return new com.belvovio.comparison.internal.c.a.pd.a.e(resolution, imageSettings.getQuality());
            }
        }
    }

    private void loadPages() {
        // A null document leaves the list as it is. Pages are appended, not replaced, so each
        // constructor calls this once, right after this() has installed an empty list.
        if (this.document != null) {
            for (eu page : this.document.bSs()) {
                this.getPageList().addItem(new ComparisonPage(page));
            }
        }
    }

    /// Gets the length, in bytes, of the underlying data in the stream.
    /// <value>The length.</value>
    @Override
    @Public
    public double getDocumentStreamLength() {
        return documentStreamLength;
    }
}

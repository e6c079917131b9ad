package com.belvovio.comparison.imaging;

import com.belvovio.comparison.common.comparisonsettings.ImagingComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.imaging.contracts.IComparisonDjvuImage;
import com.belvovio.comparison.imaging.contracts.IComparisonImageDocument;
import com.belvovio.comparison.imaging.contracts.IComparisonNode;
import com.belvovio.comparison.imaging.contracts.IComparisonPageNode;
import com.belvovio.comparison.imaging.contracts.IImageCompareResult;
import com.belvovio.comparison.internal.c.a.i.aq;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.k;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.g.f.utils.CultureInfo;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.metering.MeteredCounter;

import java.io.InputStream;

/**
 * Represents DjVu image and contains properties that will be used for comparison
 */
@Deprecated
public class ComparisonDjvuImage implements IComparisonDjvuImage {
    /**
     * Byte length of the source. compareWith adds both documents' lengths and divides by 1024 *
     * 1024, so the metered count is in megabytes.
     */
    private final double documentStreamLength;
    private int changeType;

    private final com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2 document;

    /**
     * Creates new instance using file path
     * 
     * @param filePath File path
     */
    @Public
    public ComparisonDjvuImage(String filePath) {
        // The file is opened here only to read its length. The stream is disposed and closed
        // before the document is loaded from the same path.
        q stream = new k(filePath, 3);
        this.documentStreamLength = stream.getLength();
        stream.dispose();
        stream.close();
        this.document = (com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2) aq.hU(filePath);
    }

    /**
     * Creates new onbject using a stream
     * 
     * @param stream Stream
     */
    @Public
    public ComparisonDjvuImage(InputStream stream) {
        // The caller's stream is converted to the internal stream type and passed to the stream
        // constructor.
        this(com.belvovio.comparison.internal.c.a.m.System.f.q.y(stream));
    }

    /**
     * Creates new instance using stream
     * 
     * @param stream Stream
     */
    ComparisonDjvuImage(q stream) {
        // The length is read before the stream is handed to the loader.
        this.documentStreamLength = stream.getLength();
        document = (com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2)aq.s(stream.toInputStream());
    }

    /**
     * Wraps a document that is already loaded, using a length the caller has already measured;
     * nothing is read here.
     */
    ComparisonDjvuImage(com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2 document, double documentStreamLength) {
        this.documentStreamLength = documentStreamLength;
        this.document = document;
    }

    /**
     * Gets document stream length.
     * 
     * @return Document stream length
     */
    @Override
    @Public
    public double getDocumentStreamLength() {
        return documentStreamLength;
    }

    /**
     * Gets change which was done to the item during comparison.
     * 
     * @return Number that represents the applied change (e.g. added, removed, replaced)
     */
    @Override
    @Public
    public int getChangeType() {
        return changeType;
    }

    /**
     * Sets change which was done to the item during comparing djvu with another.
     * 
     * @param value Number that represents the applied change (e.g. added, removed, replaced)
     */
    @Override
    @Public
    public void setChangeType(int value) {
        changeType = value;
    }

    /**
     * Get document as internal 3rd party object
     * 
     * @return Document
     */
    public Object getAsposeObject() {
        return document;
    }

    /**
     * Returns build collection of Djvu pages.
     * 
     * @return The pages
     */
    n<IComparisonPageNode> buildComparisonNodes() {
        // Each call builds a new list with one page node per document page, in document order.
        com.belvovio.comparison.internal.c.a.m.System.a.a.n<IComparisonPageNode> pages = new com.belvovio.comparison.internal.c.a.m.System.a.a.n<IComparisonPageNode>();
        for (com.belvovio.comparison.internal.c.a.i.fileformats.c.b page : document.aGA()) {
            pages.addItem(new ComparisonDjvuPage(page));
        }
        return pages;
    }

    /**
     * Compares current DJVU document with another document and returns result of comparison.
     * 
     * @param image DjvuImage to compare with
     * @param comparisonSettings Custom comparison settings
     * @return Result of comparison
     */
    @Override
    @Deprecated
    @Public
    public IImageCompareResult compareWith(IComparisonDjvuImage image, ImagingComparisonSettings comparisonSettings) {
        if (License.isValidMeteredLicense()) {
            // This is counted before the comparison runs, so it is still counted if the comparison
            // throws. Example: 3145728 + 1048576 bytes gives 4.0.
            MeteredCounter.getInstance().increaseCount((documentStreamLength + image.getDocumentStreamLength()) / (1024 * 1024));
        }

        IComparisonNode[] sourceElements = buildComparisonNodes().toArray(new IComparisonPageNode[buildComparisonNodes().size()]);
        IComparisonNode[] targetElements = b.g(image, ComparisonDjvuImage.class).buildComparisonNodes().toArray(new IComparisonPageNode[b.g(image, ComparisonDjvuImage.class).buildComparisonNodes().size()]);
        com.belvovio.comparison.imaging.comparer.NodeComparer comparer = new com.belvovio.comparison.imaging.comparer.NodeComparer();
        // One-element array so that compare can hand back an int alongside the returned changes.
        int[] result = { 0 };
        com.belvovio.comparison.internal.c.a.m.System.a.a.n changes = comparer.compare(sourceElements, targetElements, comparisonSettings, true, result);
        // When the target document expression is null, this document is passed in its place.
        return new ImageCompareResult(changes, comparisonSettings, result[0], 
        		b.g(image, ComparisonDjvuImage.class) != null ? b.g(b.g(image, ComparisonDjvuImage.class).getAsposeObject(), com.belvovio.comparison.internal.c.a.i.fileformats.c.a_2.class) : document);
    }

    /**
     * Gets DjvuImage as raw TIFF and saves it to the provided path
     * 
     * @param filepath File path
	 * @param startPageNumber 
     */
    @Public
    public void save(String filepath, int startPageNumber) {
        // The page count is taken from the loaded document each time this is called.
        document.a(filepath, DjvuSaveOptionsFactory.create(startPageNumber, 0, document.aGA().length));
    }

    /**
     * Compares current DjVu document with another document and returns result of comparison.
     * 
     * @param contract DjvuImage to compare with.
     * @param settings Comparison settings.
     */
    @Override
    @Public
    public IImageCompareResult compareWith(IComparisonImageDocument contract, ImagingComparisonSettings settings) throws Exception {
        // DjVu inputs go to the typed overload. Every other document type ends in the exception
        // below.
        if (b.j(contract, IComparisonDjvuImage.class)) {
            return compareWith(b.g(contract, IComparisonDjvuImage.class), settings);
        }
        // The error text follows the current culture. An unsupported culture is logged and
        // replaced by en-US.
        CultureInfo currentCulture = CultureInfo.fromJava(CultureInfo.c(com.belvovio.comparison.internal.c.a.m.System.l.e.bAu().bsp()));
        if (!SupportedLocales.isSupported(currentCulture)) {
            ComparisonLogger.warn("current culture is not supported, set default culture");
            currentCulture = new CultureInfo("en-US");
        }
        ComparisonLocalizationManager localisationManager = new ComparisonLocalizationManager();
        // Always thrown for non-DjVu input. Nothing is compared.
        throw new Exception(localisationManager.getMessage("INCORRECT.DATA", currentCulture));
    }

    /**
     * Releases all resources used by this document. 
     */
    @Override
    @Public
    public void dispose() {
        // Disposes the loaded document that save and compareWith use.
        document.dispose();
    }
}

/*
 * Loads a document stream as one of several image kinds and exposes it both as a comparable
 * document and as a document info record. Each constructor opens the source stream, loads it
 * through Drawing or ax, and hands the loaded object to setupFromSource. That method picks the
 * matching wrapper (CadImage2, DjvuImage, DicomImage or ComparisonImage) as documentImpl and
 * records page dimensions. Size, page count and file type are set only after that, since they read
 * documentImpl. Most comparison methods delegate to documentImpl, and compare closes the target
 * document once the comparison returns.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileFormatException;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.CleanupTask;
import com.belvovio.comparison.image.contracts.ComparableDocument;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.c.a.b.a.geometry.K;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds information about document.
 */
public class ImageDocumentInfo implements ComparableDocument, IDocumentInfo {

    // Detected format ids whose documents are loaded through the CAD loader
    private static final long[] legacyFormatIds = new long[]{58L, 57L, 76L, 158L};

    private CleanupTask resourceHolder;
    /**
     * Wrapper chosen by setupFromSource; most getters and compare delegate to it, and dispose sets
     * it back to null.
     */
    private ComparableDocument documentImpl;
    private FileType fileType;
    private int pageCount;
    /**
     * Byte count taken from InputStream.available() at load time.
     */
    private long size;
    private List<PageInfo> pagesInfo;

    /**
     * Loads the document through Drawing when Drawing.canLoad accepts its stream, otherwise through ax.
     * Size, page count and file type all come from the loaded document.
     */
    public ImageDocumentInfo(Document source) {
        // This first stream is only probed by Drawing.canLoad; each branch opens a new stream for
        // the actual load, so loading starts at the beginning rather than wherever the probe left
        // off.
        try (InputStream inputStream = source.getStream()) {
            if (Drawing.canLoad(inputStream)) {
                // Create CAD document and initialize it from it
                try (InputStream cadInputStream = source.getStream()) {
                    // dataSize is what available() reports before loading, i.e. the bytes readable
                    // without blocking, and the same value goes to both the wrapper and setSize.
                    int dataSize = cadInputStream.available();
                    Object dwgImage = Drawing.load(cadInputStream);
                    setupFromSource(dwgImage, dataSize);
                    setSize(dataSize);
                }
                // Must follow setupFromSource, which assigns documentImpl; the page count is the
                // size of the wrapper's page list.
                setPageCount(documentImpl.getPages().size());
                setFileType(detectFileType());
            } else {
                try (InputStream inputImageStream = source.getStream()) {
                    int dataSize = inputImageStream.available();
                    Object resultImage = ax.load(inputImageStream);

                    setupFromSource(resultImage, dataSize);
                    setSize(dataSize);
                }
                setPageCount(documentImpl.getPages().size());
                setFileType(detectFileType());
            }
        } catch (com.belvovio.comparison.internal.c.a.i.e.g iex) {
            com.belvovio.comparison.logging.ComparisonLogger.error(iex, "f02bac037527");
            throw new com.belvovio.comparison.common.exceptions.image.ImageLoadFailedException();
        } catch (Exception ex) {
            com.belvovio.comparison.logging.ComparisonLogger.error(ex, "ce2574c407e0");
            throw new UnsupportedFileFormatException(ex);
        }
    }

    /**
     * With a null formatId the format is detected from the stream, using the document's password.
     * A format listed in legacyFormatIds is loaded through Drawing, any other through ax.
     */
    public ImageDocumentInfo(Document source, Long formatId) {
        try {
            Long detectedFormat = formatId;
            // Detection reads its own stream, closed before the loading stream below is opened, so
            // the loader starts from the beginning of a fresh stream.
            if (detectedFormat == null) {
                com.belvovio.comparison.internal.c.b.a.a.b formatDetector = new com.belvovio.comparison.internal.c.b.a.a.b();
                try (InputStream detectionStream = source.openStream()) {
                    detectedFormat = (long) formatDetector.a(new ReadOnlyStream(detectionStream), source.getPassword());
                }
            }
            final long format = detectedFormat;
            // Exact match against each listed id; unlike the first constructor, Drawing.canLoad is
            // never consulted, so the choice of loader rests on this id alone.
            final boolean formatExists = Arrays.stream(legacyFormatIds).anyMatch(e -> e == format);

            try (InputStream inputImageStream = source.openStream()) {
                int dataSize = inputImageStream.available();
                if (formatExists) {
                    Object image = Drawing.load(inputImageStream);
                    setupFromSource(image, dataSize);
                } else {
                    Object image = ax.load(inputImageStream);
                    setupFromSource(image, dataSize);
                }

                setSize(dataSize);
                setPageCount(documentImpl.getPages().size());
                setFileType(detectFileType());
            }
        } catch (com.belvovio.comparison.internal.c.a.i.e.g iex) {
            com.belvovio.comparison.logging.ComparisonLogger.error(iex, "f02bac037527");
            throw new com.belvovio.comparison.common.exceptions.image.ImageLoadFailedException();
        } catch (Exception ex) {
            com.belvovio.comparison.logging.ComparisonLogger.error(ex, "ce2574c407e0");
            throw new UnsupportedFileFormatException(ex);
        }
    }

    @Override
    public String getTypeName() {
        return "Image";
    }

    /**
     * Dispatches on the loaded object's runtime type and assigns documentImpl in every accepted
     * branch; an object of no recognised type ends in a localized ComparisonException before any
     * page info is stored.
     */
    private void setupFromSource(Object source, double dataSize) {
        // Starts at 0 x 0, and the Drawing branch leaves it there, so a Drawing document's
        // PageInfo carries zero width and height.
        K imageSize = new K(0, 0);
        if (com.belvovio.comparison.internal.c.a.b.d.e.k(source, Drawing.class)) {
            documentImpl = new CadImage2(com.belvovio.comparison.internal.c.a.b.d.e.j(source, Drawing.class), dataSize);
        } else if (source instanceof com.belvovio.comparison.internal.djvu.pages.DjvuImage) {
            initFromPages((com.belvovio.comparison.internal.djvu.pages.DjvuImage) source, dataSize, imageSize);
        } else if (source instanceof com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.MultiPageImage) {
            initFromLayers((com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.MultiPageImage) source, dataSize, imageSize);
        } else if (source instanceof RasterImage) {
            // For a raster image, its own width and height are used with no per-page scan.
            imageSize.setWidth(((RasterImage) source).getWidth());
            imageSize.setHeight(((RasterImage) source).getHeight());
            documentImpl = new ComparisonImage((RasterImage) source, dataSize);
        } else {
            // Same culture fallback as in ImageComparer: an unsupported culture is logged as a
            // warning and replaced by en-US before the INCORRECT.DATA message is looked up.
            CultureInfo culture = new CultureInfo(
                    com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC()));

            if (!SupportedLocales.isLocaleSupported(culture)) {
                ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
                culture = new CultureInfo("en-US");
            }
            LocalizationResources localizationResources = new LocalizationResources();
            throw new ComparisonException(localizationResources.getString("INCORRECT.DATA", culture));
        }

        // Stores a single PageInfo for the whole document, carrying the dimensions found above
        // rather than one entry per page.
        setPagesInfo(new ArrayList<>(Collections.singletonList(new PageInfo(getPageCount(), imageSize.getWidth(), imageSize.getHeight()))));
    }

    /**
     * Widens imageSize to the largest width and the largest height seen across the document and
     * its pages, each taken independently. For example, an 800 x 600 document with pages of 1000 x
     * 500 and 700 x 900 yields 1000 x 900, a size no single page has.
     */
    private void initFromPages(com.belvovio.comparison.internal.djvu.pages.DjvuImage djvuImage, double dataSize, K imageSize) {
        imageSize.setWidth(djvuImage.getWidth());
        imageSize.setHeight(djvuImage.getHeight());

        ax[] pages = djvuImage.getPages();

        for (ax page : pages) {
            com.belvovio.comparison.internal.djvu.pages.DjvuPage djvuPage = (com.belvovio.comparison.internal.djvu.pages.DjvuPage) page;
            if (djvuPage.getWidth() > imageSize.getWidth()) {
                imageSize.setWidth(djvuPage.getWidth());
            }

            if (djvuPage.getHeight() > imageSize.getHeight()) {
                imageSize.setHeight(djvuPage.getHeight());
            }
        }

        documentImpl = new DjvuImage(djvuImage, dataSize);
    }

    /**
     * Same maximization as initFromPages, taken over the layers returned by getPageArray.
     */
    private void initFromLayers(com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.MultiPageImage dicomImage, double dataSize, K imageSize) {
        // Starts from the image's own size, so the result is never smaller than it even when no
        // layer exceeds it.
        imageSize.setWidth(dicomImage.getWidth());
        imageSize.setHeight(dicomImage.getHeight());

        for (com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.f rasterImage : dicomImage.getPageArray()) {
            if (rasterImage.getWidth() > imageSize.getWidth()) {
                imageSize.setWidth(rasterImage.getWidth());
            }

            if (rasterImage.getHeight() > imageSize.getHeight()) {
                imageSize.setHeight(rasterImage.getHeight());
            }
        }

        documentImpl = new DicomImage(dicomImage, dataSize);
    }

    @Override
    public final ChangeType getChangeType() {
        return documentImpl.getChangeType();
    }

    @Override
    public final void setChangeType(ChangeType value) {
        documentImpl.setChangeType(value);
    }

    /**
     * Closes the wrapper and nulls it, so a second call skips that step; after this, any method
     * that delegates to documentImpl throws NullPointerException.
     */
    public void dispose() {
        if (documentImpl != null) {
            documentImpl.close();
            documentImpl = null;
        }
        if (resourceHolder != null)
            resourceHolder.run();
    }

    @Override
    public void close() {
        // Lets try-with-resources dispose the document, as compare does with its target.
        dispose();
    }

    @Override
    public final double getFileSize() {
        // Reports the wrapper's size, which was given the same dataSize as setSize but as a
        // double.
        return documentImpl.getFileSize();
    }

    @Override
    public final Object getSource() {
        return documentImpl.getSource();
    }

    @Override
    public final List<ChangedPage> getPages() {
        return documentImpl.getPages();
    }

    /**
     * Reads documentImpl, so it works only after setupFromSource; the constructors store its
     * result in fileType, which getFileType returns.
     */
    public final FileType detectFileType() {
        return documentImpl.getFileType();
    }

    @Override
    public final ComparisonResult compare(ComparableDocument targetDoc, SaveOptions saveOptions, CompareOptions compareOptions) {
        if (License.isMetered()) {
            // Mebibytes of both documents together, e.g. 2097152 + 1048576 bytes gives 3.0; this
            // total goes to reportConsumptionBlocks rather than being reported as a single unit.
            double totalSize = (getFileSize() + targetDoc.getFileSize()) / (1024.0 * 1024.0);
            Metered.setConsumedQuantity(totalSize);
            Metered.reportConsumptionBlocks(totalSize);
            com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
        }
        // Get other document's object model
        try (ImageDocumentInfo another = (ImageDocumentInfo) targetDoc) {
            return documentImpl.compare(another.documentImpl, saveOptions, compareOptions);
        }
    }

    /**
     * Gets the file type
     */
    @Override
    public final FileType getFileType() {
        return fileType;
    }

    /**
     * Gets the page count
     */
    @Override
    public final int getPageCount() {
        return pageCount;
    }

    /**
     * Gets the size
     */
    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public List<PageInfo> getPagesInfo() {
        // Created lazily, so callers get an empty list rather than null when no list was stored or
        // null was set.
        if (pagesInfo == null) {
            pagesInfo = new ArrayList<>();
        }
        return pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> pagesInfo) {
        this.pagesInfo = pagesInfo;
    }

    @Override
    public final void setFileType(FileType value) {
        this.fileType = value;
    }

    @Override
    public final void setPageCount(int value) {
        pageCount = value;
    }

    @Override
    public final void setSize(long value) {
        size = value;
    }
}

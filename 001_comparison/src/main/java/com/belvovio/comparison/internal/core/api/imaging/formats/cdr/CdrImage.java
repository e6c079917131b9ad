package com.belvovio.comparison.internal.core.api.imaging.formats.cdr;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.MultiPageImage;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.core.api.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.core.api.imaging.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.internal.pagecache.DocumentLoader;
import com.belvovio.comparison.internal.core.api.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.formats.cdr.nodes.RootNode;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.ScalingOptions;
import com.belvovio.comparison.internal.core.media.imaging.loading.TextStyle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents CDR (Corel DRaw) image.
 */
public class CdrImage extends MultiPageImage implements CdrDocumentSource {
    /**
     * Stores context object;
     */
    public BufferSizeHint context = getContextProvider().createContext();

    private final DocumentLoader documentReader;

    private final RootNode header;

    private final int pageCount;

    private final CdrPageImage firstPage;

    private final CdrPageImage[] pages;

    /**
     * Initializes a new instance of the {@link CdrImage} class.
     *
     * @param stream The stream containing image data.
     * @param loadOptions The load options.
     */
    public CdrImage(InputStream stream, LoadOptions2 loadOptions) {
        this(DataStream.fromJava(stream), loadOptions);
    }

    /**
     * Initializes a new instance of the {@link CdrImage} class.
     *
     * @param stream The stream containing image data.
     * @param loadOptions The load options.
     */
    public CdrImage(DataStream stream, LoadOptions2 loadOptions) {
        // Null options give a buffer size hint of 0.
        context.setBufferSizeHint(loadOptions != null ? loadOptions.getBufferSizeHint() : 0);

        // create document reader and parse header
        documentReader = new DocumentLoader(stream, context, TypeCaster.tryCast(loadOptions, TextStyle.class));
        // The read-only flag comes from TextStyle.isVisible only when the options are a TextStyle;
        // any other options, or null, give false.
        if (loadOptions instanceof TextStyle) {
            documentReader.setReadOnly(((TextStyle) loadOptions).isVisible());
        } else {
            documentReader.setReadOnly(false);
        }
        // Must run before getRootNode, since the header and everything after it are read from the
        // loaded document.
        documentReader.loadDocument();
        header = documentReader.getRootNode();

        // take the image size from the header
        heightF = (float) header.getPageHeight();
        widthF = (float) header.getPageWidth();


        // The version check runs only for non-null options with recovery mode 0; null options skip
        // it and loading continues for any version.
        if (loadOptions != null && loadOptions.getDataRecoveryMode() == 0 && header.getVersion() < 1200) {
            throw new NotSupportedException(StringFormatter.format("This file is version {0}, versions below x6 are not fully supported. The image may be incomplete or distorted. If you want to open it, set DataRecoveryMode = ConsistentRecover or MaximalRecover.", new Object[]{header.getVersion()}));
        }

        // From version 400 on, one section is not a page, so the count drops by one. CdrPageImage
        // maps page index i to section i + 1 for the same versions. Example: version 1300 with a
        // header count of 3 gives 2 pages.
        pageCount = header.getVersion() < 400 ? header.getPageCount() : header.getPageCount() - 1;

        // A zero or negative count stops here, so pages[0] always exists below.
        if (pageCount <= 0) {
            throw new IndexOutOfRangeException("CDR document contains no pages.");
        }

        // create pages
        pages = new CdrPageImage[pageCount];
        for (int index = 0; index < pageCount; index++) {
            // Each page constructor loads its section with element skipping on and may replace the
            // header size with the page's own size.
            pages[index] = new CdrPageImage(this, documentReader, index);
            pages[index].setContext(context, false);
        }

        firstPage = pages[0];
    }

    /**
     * Gets a value indicating whether this instance is cached.
     *
     * @return property value
     */
    @Override
    public boolean isCached() {
        // Reports only the first page's state; other pages can be cached or not independently.
        return firstPage != null && firstPage.isCached();
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    /**
     * Gets a value indicating page count.
     *
     * @return property value
     */
    @Override
    public final int getPageCount() {
        // pageCount is fixed in the constructor; ensureLoaded still runs first, as in the other
        // getters.
        ensureLoaded(ProgressDispatcher.getCurrent());
        return pageCount;
    }

    /**
     * Gets the pages.
     *
     * @return property value
     */
    @Override
    public final Image[] getPages() {
        ensureLoaded(ProgressDispatcher.getCurrent());

        return pages;
    }

    /**
     * Gets the header.
     *
     * @return property value
     */
    @Override
    public final RootNode getHeader() {
        ensureLoaded(ProgressDispatcher.getCurrent());

        return header;
    }

    /**
     * Gets the file format.
     *
     * @return property value
     */
    @Override
    public long getFileFormat() {
        // Same code as CdrPageImage.getFileFormat; both must change together.
        return 524288L;
    }

    /**
     * Gets the width of the image.
     *
     * @return The width of the image.
     */
    @Override
    public int getWidth() {
        // The cast drops the fraction, e.g. a width of 210.9 gives 210.
        return (int) getWidthF();
    }

    /**
     * Gets the height of the image.
     *
     * @return The height of the image.
     */
    @Override
    public int getHeight() {
        return (int) getHeightF();
    }

    /**
     * Forces the raster image to cache its data.
     */
    @Override
    public void cacheData() {
        if (firstPage != null) {
            // Only the first page is cached here; other pages cache when their own cacheData is
            // called.
            firstPage.cacheData();
        }
    }

    /**
     * Sets the specified palette and optionally performs image's pixel data translation according to
     * the new palette.
     *
     * @param palette    The palette.
     * @param translate  if set to <c>true</c> translate.
     */
    @Override
    public void setPalette(Palette palette, boolean translate) {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(OutputStream stream) {
        throw new NotImplementedException();
    }

    @Override
    public PageLayoutOptions createLayoutOptions() {
        return new ScalingOptions();
    }

    @Override
    protected void saveData(DataStream stream) {
        throw new NotImplementedException();
    }

    @Override
    protected void releaseManagedResources() {
        // Release managed resources
        this.documentReader.dispose();

        this.context.dispose();
        super.releaseManagedResources();
    }

    /**
     * Gets the first page, or null when the image has no pages.
     *
     * @return the first page
     */
    @Override
    @Deprecated
    public Image getFirstPage() {
        if (this.pages.length > 0) {
            this.ensureLoaded(ProgressDispatcher.getCurrent());
            return this.pages[0];
        }
        return null;
    }
}

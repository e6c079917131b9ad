/*
 * Presents one page of a CDR document as a vector image that reads from the DocumentLoader shared
 * with its CdrImage container and every sibling page. Construction loads the page with element
 * skipping on, to size it. cacheData loads the full content, first caching page zero.
 * setFilterSettings drops the loaded content and clears the cached flag so the next cacheData
 * reloads it. For reader versions 400 and above the page node sits one slot above the zero-based
 * index, matching the container subtracting one from the header's page count for those versions.
 */
package com.belvovio.comparison.internal.core.api.imaging.formats.cdr;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.core.api.imaging.internal.drawing.Canvas2;
import com.belvovio.comparison.internal.core.api.imaging.internal.utils.FilterSettings;
import com.belvovio.comparison.internal.c.a.i.internal.pagecache.DocumentLoader;
import com.belvovio.comparison.internal.core.api.imaging.internal.pdf.TopologyRasterizer;
import com.belvovio.comparison.internal.core.api.imaging.formats.cdr.nodes.RootNode;
import com.belvovio.comparison.internal.core.api.imaging.formats.cdr.nodes.SectionNode;

/**
 * A single page of a CDR image.
 */
public class CdrPageImage extends VectorImage implements CdrDocumentSource {

    /**
     * Shared with the container and other pages, so its skip-elements flag is reader-wide and is
     * set just before each load.
     */
    private final DocumentLoader documentReader;

    private final int pageIndex;

    /**
     * Set by cacheData once the full page is loaded; setFilterSettings sets it back to false.
     */
    private boolean cached = false;

    /**
     * Initializes a new instance of the <see cref="CdrPageImage"/> class.
     *
     * @param container The container.
     * @param documentReader The document reader.
     * @param pageIndex Index of the page.
     */
    CdrPageImage(CdrImage container, DocumentLoader documentReader, int pageIndex) {
        setContainer(container);

        this.pageIndex = pageIndex;
        this.documentReader = documentReader;
        // The container's size is kept when the page node reports no positive width and height.
        this.widthF = container.getWidthF();
        this.heightF = container.getHeightF();

        // Loads the page first so updateSizeFromPage can find its node; the full load is left to
        // cacheData.
        this.saveThroughBuffer(true);
        updateSizeFromPage();
    }

    public final CdrImage getImage() {
        return (CdrImage) getContainer();
    }

    /**
     * Gets the index of the page.
     *
     * @return property value
     */
    public final int getPageIndex() {
        return pageIndex;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public long getFileFormat() {
        return 524288L;
    }

    @Override
    public final RootNode getHeader() {
        return documentReader.getRootNode();
    }

    @Override
    public ImageOptionsBase getDefaultOptions(Object[] arguments) {
        Image image = getContainer();
        if (image == null) {
            throw new NullReferenceException("Container image is not set for CdrPageImage");
        }
        return image.getDefaultOptions(arguments);
    }

    @Override
    public synchronized void cacheData() {
        // Runs once until setFilterSettings clears the flag; being synchronized, concurrent calls
        // on one page load it once.
        if (!cached) {
            CdrImage image = getImage();
            if (image != null) {
                Image[] pages = image.getPages();
                // Any page but the first caches page zero before itself.
                if (pages[0] != this) {
                    pages[0].cacheData();
                }
            }

            // Loads the same page again with skipping off, reading its full content.
            this.saveThroughBuffer(false);

            this.cached = true;
        }
    }

    @Override
    public void setPalette(Palette palette, boolean translate) {
        throw new NotImplementedException();
    }

    @Override
    public Canvas2 renderPages(ImageOptionsBase rasterOptions, int backgroundArgbColor, Rectangle2 source) {
        TopologyRasterizer renderer = new TopologyRasterizer(this, backgroundArgbColor, documentReader);
        return renderer.render(rasterOptions, source, getRenderSettings());
    }

    @Override
    public void setFilterSettings(FilterSettings filterSettings) {
        // Maps the index to a page node, e.g. pageIndex 2 selects node 3 on a version-1300 reader
        // and node 2 on version 300.
        SectionNode page = documentReader.getRootNode().getPage(documentReader.getVersion() >= 400 ? pageIndex + 1 : pageIndex);
        if (page != null) {
            // release the page's loaded content
            page.setData(null);
            page.clear();
        }
        // Cleared even when no node is found, so the next cacheData loads the page again.
        this.cached = false;
    }

    @Override
    protected void saveData(DataStream stream) {
        throw new NotImplementedException();
    }

    private void saveThroughBuffer(boolean skipElements) {
        documentReader.setSkipElements(skipElements);
        if (documentReader.getVersion() >= 400) {
            documentReader.loadPage(pageIndex + 1);
        } else {
            documentReader.loadPage(pageIndex);
        }
    }

    private void updateSizeFromPage() {
        SectionNode node = documentReader.getRootNode().getPage(documentReader.getVersion() >= 400 ? pageIndex + 1 : pageIndex);
        // A missing node or a zero or negative dimension keeps the container's size, e.g. a node
        // reporting 0 by 500 changes neither value.
        if (node != null && node.getWidth() > 0 && node.getHeight() > 0) {
            this.widthF = (float) node.getWidth();
            this.heightF = (float) node.getHeight();
        }
    }
}

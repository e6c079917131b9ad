/*
 * Groups several Image pages into one document image. The pages are either handed in directly or
 * produced lazily through a page loader and releaser held in a SelectionState. With a
 * SelectionState, the page count comes from its index value and loadPage creates pages on demand;
 * getPages resolves them all once and keeps the array. The file-name constructor builds such a
 * loader, which reads each file with Image.load, plus a releaser that closes pages.
 * serializeToStream renders every page into one memory stream, while most single-image operations
 * throw NotImplementedException.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageContainer;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.PageExportingAction;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.core.api.imaging.internal.access.AccessorAnnotation;
import com.belvovio.comparison.internal.core.api.imaging.internal.cache.MetadataContainer;
import com.belvovio.comparison.internal.core.api.imaging.internal.rendering.Canvas2;
import com.belvovio.comparison.internal.core.api.imaging.internal.rendering.PageCollection;
import com.belvovio.comparison.internal.core.api.imaging.internal.serialization.DocumentDeserializer;
import com.belvovio.comparison.internal.core.api.imaging.options.PageLoader;
import com.belvovio.comparison.internal.core.api.imaging.options.PageReleaser;
import com.belvovio.comparison.internal.c.a.i.holder.SelectionState;

/**
 * Combines multiple <see cref="!:Image"/> objects into a document.
 */
public class MultipageImage extends Image implements ImageContainer, AccessorAnnotation {

    /**
     * Resolved pages. Null until resolved when built from options or file names, and reset to null
     * during release.
     */
    private Image[] pages;
    /**
     * When there is no SelectionState, decides whether release disposes the pages or only detaches
     * them.
     */
    private final boolean disposePages;
    /**
     * Holds the page count (as its index), the loader (start) and the releaser (end).
     */
    private SelectionState pageOptions;
    /**
     * Paths read by the loader built in the file-name constructor, one per page.
     */
    private String[] fileNames;
    private PageExportingAction pageExportingAction;

    public MultipageImage(Image[] sourcePages, boolean disposeSourcePages, MetadataContainer metadata) {
        super();

        this.pages = sourcePages;
        this.assignCache(metadata);
        this.disposePages = disposeSourcePages;

        // Each page is attached to this document and shares its metadata cache.
        for (Image page : sourcePages) {
            // The page belongs to this document
            page.setContainer(this);
            page.assignCache(metadata);
        }
    }

    public MultipageImage(SelectionState options) {
        // A null options object is rejected at once, because the page count and the loader are
        // read from it.
        if (options == null) {
            throw new NullReferenceException("The MultipageCreateOptions cannot be null");
        }

        this.pageOptions = options;
        this.disposePages = false;
        this.pages = null;
    }

    public MultipageImage(String[] fileNames, boolean throwOnError) {
        if (fileNames == null) {
            throw new NullReferenceException("The fileNames cannot be null");
        }

        this.disposePages = false;
        this.pages = null;

        this.fileNames = fileNames;
        this.pageOptions = new SelectionState();
        // The index value serves as the page count, so there is one page per file name.
        this.pageOptions.setIndex(fileNames.length);
        this.pageOptions.setStart(new PageLoader() {
            @Override
            public void invoke(int index, Image[] output) {
                try {
                    output[0] = null;
                    // Once the page array exists, an entry already in it is reused. A null entry,
                    // such as one in the fresh array getPages is filling, falls through to loading
                    // the file.
                    if (pages != null) {
                        output[0] = MultipageImage.this.pages[index];
                    }
                    if (output[0] == null) {
                        output[0] = Image.load(fileNames[index]);
                    }
                } catch (RuntimeException e) {
                    // Load errors are swallowed unless throwOnError is set, leaving the slot null
                    // so that loadPage returns null.
                    if (throwOnError) {
                        throw e;
                    }
                }
            }
        });

        this.pageOptions.setEnd(new PageReleaser() {
            @Override
            public void invoke(int index, Image page) {
                // if the pages array already initialized it means that pages are treated as part of the image
                if (pages == null && page != null) {
                    // Pages are closed only while no page array exists. releaseManagedResources
                    // clears the array before calling this releaser, so pages are closed there
                    // too.
                    page.close();
                }
            }
        });
    }


    @Override
    public boolean isCached() {
        throw new NotImplementedException();
    }

    @Override
    public int getBitsPerPixel() {
        throw new NotImplementedException();
    }

    @Override
    public int getWidth() {
        // Width and height always read as 0 for the document as a whole.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * Returns the number of pages in the document.
     */
    @Override
    public final int getPageCount() {
        // Before the pages are resolved, the count comes from the options; for example, three file
        // names give 3.
        return this.pages == null ? this.pageOptions.getIndex() : this.pages.length;
    }

    /**
     * Gets the pages of the document.
     */
    @Override
    public final Image[] getPages() {
        // Pages are resolved only once. The array is assigned before loading, so loadPage sees it
        // with empty slots and calls the loader for each index.
        if (this.pages == null) {
            int pagesCount = this.getPageCount();
            this.pages = new Image[pagesCount];
            for (int pageIndex = 0; pageIndex < pagesCount; pageIndex++) {
                this.pages[pageIndex] = this.loadPage(pageIndex);
            }
        }
        return this.pages;
    }

    /**
     * Gets the first page, if it has been resolved.
     */
    @Deprecated
    public final Image firstPage() {
        // Returns null if the pages are unresolved or the array is empty; it never triggers
        // loading.
        return pages != null && pages.length > 0 ? pages[0] : null;
    }

    @Override
    public final PageExportingAction getPageExportingAction() {
        return this.pageExportingAction;
    }

    @Override
    public final void setPageExportingAction(PageExportingAction value) {
        this.pageExportingAction = value;
    }

    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(DataStream stream) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int width, int height, int resizeType) {
        throw new NotImplementedException();
    }

    @Override
    public void resize(int width, int height, ResizeSettings resizeSettings) {
        throw new NotImplementedException();
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public void setPalette(Palette palette, boolean performPaletteCorrection) {
        throw new NotImplementedException();
    }

    /**
     * Exports image to stream using specified <see cref="!:ImageOptionsBase"/>.
     *
     * @param options          Image options.
     * @param source   Source rectangle to be exported.
     * @param destination      Receives -1.
     * @return Stream with exported image.
     */
    @Override
    public DataStream serializeToStream(ImageOptionsBase options, Rectangle2 source, int[] destination) {
        // Renders each entry of the resolved page array with the given options and rectangle,
        // passing 2 as the source argument, and collects the results.
        PageCollection pageList = new PageCollection();
        for (Image page : this.pages) {
            pageList.add(page.renderPages(options, 2, source));
        }

        DocumentDeserializer vs = new DocumentDeserializer();


        MemoryStream s = new MemoryStream(8096);

        // All rendered pages are written together into one memory stream, which is returned.
        vs.writePages(s, pageList);

        // The caller's first array slot is set to -1.
        destination[0] = -1;

        return s;
    }

    /**
     * Releases all resources used by this image.
     */
    @Override
    protected void releaseManagedResources() {
        // The base class is released first; the pages are handled afterwards.
        super.releaseManagedResources();

        if (this.pages != null) {
            final Image[] pageList = this.pages;
            final int pageCount = this.getPageCount();
            // Clearing the field before the releasers run lets the file-name releaser, which
            // checks for a null array, close these pages.
            this.pages = null;

            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                Image page = pageList[pageIndex];
                // if the pages array already initialized it means that pages are treated as part of the image
                if (page != null && page.getDisposed() != true) {
                    // With options, the releaser handles the page, or the page is disposed if
                    // there is no releaser. Without options, disposePages chooses between
                    // disposing the page and detaching it from this container.
                    if (this.pageOptions != null) {
                        PageReleaser releaser = this.pageOptions.getEnd();
                        if (releaser != null) {
                            releaser.invoke(pageIndex, page);
                        } else {
                            page.dispose();
                        }
                    } else {
                        if (this.disposePages) {
                            page.dispose();
                        } else {
                            page.setContainer((Image) null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the image page.
     *
     * @param index   Zero-base index of the page to load.
     * @return Loaded image page or null if requested page was failed to load.
     */
    @Override
    public final Image loadPage(int index) {
        // A resolved page is returned directly. Otherwise the loader is asked, and null results
        // when there are no options or no loader.
        if (this.pages != null && pages[index] != null) {
            // page has been resolved
            return pages[index];
        }

        if (this.pageOptions != null) {
            PageLoader loader = this.pageOptions.getStart();
            if (loader != null) {
                // The loader fills slot 0 of a one-element array.
                Image[] image = new Image[1];
                loader.invoke(index, image);
                return image[0];
            }
        }

        return null;
    }

    /**
     * Releases specified page.
     *
     * @param page          The page.
     * @param pageIndex     Zero-base index of the page.
     */
    @Override
    public final void releasePage(Image page, int pageIndex) {
        // Without options or a releaser, releasing a page does nothing.
        if (this.pageOptions != null) {
            PageReleaser releaser = this.pageOptions.getEnd();
            if (releaser != null) {
                releaser.invoke(pageIndex, page);
            }
        }
    }

    @Override
    public Canvas2 renderPages(ImageOptionsBase options, int source, Rectangle2 sourceRectangle) {
        throw new NotImplementedException();
    }
}

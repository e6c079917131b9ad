/*
 * Adapts a set of page images to the single-image contract of VectorImage. Size, bit depth,
 * caching and metadata are read from the first page, with 0 or false when there are no pages.
 * Geometry edits, palette, user data, cache assignment, saving and disposal are forwarded to every
 * page. After crop, resize and rotation the container overwrites its own widthF/heightF so the
 * stored size follows the pages. Rendering and postponed actions go through the first page, and
 * serialization renders all pages into one canvas list.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.imaging2.internal.core.MetadataContainer;
import com.belvovio.comparison.internal.imaging2.internal.scene.Canvas2;
import com.belvovio.comparison.internal.imaging2.internal.scene.CanvasList;
import com.belvovio.comparison.internal.imaging2.internal.scene.Node2;
import com.belvovio.comparison.internal.imaging2.internal.serialization.DocumentDeserializer;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MultiPageImage extends VectorImage implements ImageContainer {
    /**
     * Within this class it is only handed back by the getter and cleared in
     * releaseManagedResources.
     */
    private PageExportingAction pageExportingAction;


    /**
     * Caching state is judged by the first page alone, and a null or empty page array counts as
     * not cached.
     */
    @Override
    public boolean isCached() {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 && pages[0].isCached();
    }

    @Override
    public int getBitsPerPixel() {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 ? pages[0].getBitsPerPixel() : 0;
    }

    /**
     * Width and height come from the first page rather than from the widthF/heightF fields that
     * crop, resize and rotate set here, and are 0 when there are no pages.
     */
    @Override
    public int getWidth() {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 ? pages[0].getWidth() : 0;
    }

    @Override
    public int getHeight() {
        Image[] pages = getPages();
        return pages != null && pages.length > 0 ? pages[0].getHeight() : 0;
    }

    @Deprecated
    public abstract Image getFirstPage();


    @Override
    public PageExportingAction getPageExportingAction() {
        return pageExportingAction;
    }

    @Override
    public void setPageExportingAction(PageExportingAction action) {
        pageExportingAction = action;
    }


    /**
     * Prefers the first page's metadata and falls back to the inherited metadata when there is no
     * first page or it has none. The identity check stops endless recursion when a subclass
     * returns this container as its own first page.
     */
    @Override
    public ImageMetadata getMetadata() {
        Image firstPage = getFirstPage();
        if (this == firstPage) return super.getMetadata();
        ImageMetadata metadata = null;

        if (firstPage != null) {
            metadata = firstPage.getMetadata();
        }

        if (metadata == null) {
            metadata = super.getMetadata();
        }

        return metadata;
    }

    /**
     * Only the first page renders, and the start page is passed through unchanged. An empty
     * container throws before getFirstPage is called.
     */
    @Override
    public Canvas2 renderPages(ImageOptionsBase options, int startPage, Rectangle2 rect) {
        if (getPageCount() == 0) throw new IndexOutOfRangeException("Page with index 0 not found");
        return getFirstPage().renderPages(options, startPage, rect);
    }


    @Override
    public void cacheData() {
        Image[] pages = getPages();
        if (pages != null && pages.length > 0) pages[0].cacheData();
    }


    /**
     * Every page gets the same rectangle, and the container size becomes that rectangle's size.
     * For example, a 50x40 crop leaves widthF 50 and heightF 40.
     */
    @Override
    public void crop(Rectangle2 bounds) {
        int pageCount = getPageCount();
        Image[] pages = getPages();
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].crop(bounds);
        }
        this.widthF = bounds.getWidth();
        this.heightF = bounds.getHeight();
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        int pageCount = getPageCount();
        Image[] pages = getPages();
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].resize(newWidth, newHeight, resizeType);
        }
        this.widthF = newWidth;
        this.heightF = newHeight;
    }

    /**
     * The container size is the largest width and largest height over all rotated pages, so it
     * fits every page. For example, pages that report 50x100 and 120x80 after rotation give
     * 120x100.
     */
    @Override
    public void rotate(float angle) {
        int width = 0, height = 0;
        int pageCount = getPageCount();
        Image[] pages = getPages();
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].rotate(angle);
            width = Math.max(pages[pageNumber].getWidth(), width);
            height = Math.max(pages[pageNumber].getHeight(), height);
        }

        this.widthF = width;
        this.heightF = height;
    }

    /**
     * Forwards to each page. Unlike the int overload, this one leaves the container's own
     * widthF/heightF unchanged.
     */
    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings settings) {

        int pageCount = getPageCount();
        Image[] pages = getPages();
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].resize(newWidth, newHeight, settings);

        }
    }

    /**
     * Uses the same largest-extent rule as rotate, because flips with rotation can swap a page's
     * width and height.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        int width = 0, height = 0;
        int pageCount = getPageCount();
        Image[] pages = getPages();
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].rotateFlip(rotateFlipType);
            width = Math.max(pages[pageNumber].getWidth(), width);
            height = Math.max(pages[pageNumber].getHeight(), height);
        }

        this.widthF = width;
        this.heightF = height;
    }

    /**
     * Queues removal on each page that is a VectorImage, passing the options when given and using
     * the parameterless form otherwise; other page types are skipped. A parameterless removal is
     * then queued on the container itself.
     */
    @Override
    public void removeBackground(BackgroundOptions options) {
        Image[] pages = getPages();
        for (Image page : pages) {
            VectorImage vectorImage = TypeCaster.asType(page, VectorImage.class);
            if (vectorImage != null) {
                if (options != null) vectorImage.removeBackground(options);
                else vectorImage.removeBackground();
            }
        }
        super.removeBackground();
    }


    /**
     * Passing null makes every vector page use its parameterless removal.
     */
    @Override
    public void removeBackground() {
        removeBackground(null);
    }

    @Override
    public void setPalette(Palette palette, boolean updateColors) {
        int pageCount = getPageCount();
        Image[] pages = getPages();

        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].setPalette(palette, updateColors);
        }
    }

    /**
     * The value is read back after the inherited setter, so pages receive whatever the base
     * stored, not necessarily the argument.
     */
    @Override
    public void setUserData(Object value) {
        super.setUserData(value);
        value = getUserData();
        Image[] pages = getPages();
        for (Image page : pages) {
            page.setUserData(value);
        }
    }


    /**
     * Returns false without touching pages when the base refuses or there is no page array. Once
     * the container has accepted, the per-page results are ignored.
     */
    @Override
    public boolean assignCache(MetadataContainer source) {
        if (!super.assignCache(source)) return false;
        Image[] pages = getPages();
        if (pages == null) return false;
        for (Image page : pages) {
            page.assignCache(source);
        }
        return true;
    }

    /**
     * Pages are written one after another into the same stream in index order, with no page count
     * or separator added here.
     */
    @Override
    protected void saveData(DataStream stream) {
        int pageCount = getPageCount();
        Image[] pages = getPages();

        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            pages[pageNumber].saveTo(stream);
        }
    }

    /**
     * Renders each page with start page 2 and the given bounds, collects the canvases in page
     * order, and serializes the list into a new memory stream. The file type goes back to the
     * caller through the one-element array as -1.
     */
    @Override
    public DataStream serializeToStream(ImageOptionsBase options, Rectangle2 bounds, int[] fileType) {
        CanvasList imageRenderer = new CanvasList();
        Image[] pages = getPages();

        for (Image page : pages) {
            imageRenderer.add(page.renderPages(options, 2, bounds));
        }
        DocumentDeserializer serializer = new DocumentDeserializer();
        MemoryStream outputStream = new MemoryStream(8096);
        serializer.serialize(outputStream, imageRenderer);
        fileType[0] = -1;
        return outputStream;
    }


    /**
     * Concatenates the embedded images of each VectorImage page in page order, and other page
     * types contribute nothing. The page count is only the starting capacity, since one page can
     * yield several images.
     */
    @Override
    public StreamHolder[] getEmbeddedImages() {
        int pageCount = getPageCount();
        //Collect embedded images
        List<StreamHolder> result = new ArrayList<StreamHolder>(pageCount);
        Image[] pages = getPages();
        for (int pageNumber = 0; pageNumber < pageCount; pageNumber++) {
            VectorImage vectorImage = TypeCaster.asType(pages[pageNumber], VectorImage.class);
            if (vectorImage != null) {
                Collections.addAll(result, vectorImage.getEmbeddedImages());
            }
        }
        return result.toArray(new StreamHolder[0]);
    }


    /**
     * Disposes each non-null page before the base release, and drops the export action so the
     * container no longer holds it.
     */
    @Override
    protected void releaseManagedResources() {
        pageExportingAction = null;
        Image[] pages = getPages();
        if (pages != null) {
            for (Image page : pages) {
                if (page != null) {
                    page.dispose();
                }
            }
        }
        super.releaseManagedResources();
    }

    /**
     * Runs the first page's queued actions, then the container's own, with the same node and
     * bounds. The cast requires the first page to be a VectorImage.
     */
    @Override
    public void runPostponedActions(Node2 nodeToRender, Bounds bounds) {
        ((VectorImage) getPages()[0]).runPostponedActions(nodeToRender, bounds);
        super.runPostponedActions(nodeToRender, bounds);
    }
}

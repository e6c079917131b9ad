/*
 * Abstract base for multipage raster images that answers single-image queries (size, bit depth,
 * alpha, background, XMP, pixel saving) from the default page and applies pixel operations
 * (brightness, contrast, dither, grayscale, rotate/flip, resize, filter) to each page that is a
 * RasterImage. Whenever getDefaultPage returns this object itself, the superclass behaviour is
 * used instead, and canDoAdjustments lets subclasses suppress that superclass step for the
 * adjustment methods. Most operations lock syncRoot and bracket their work with
 * beginOperation/endOperation in a finally block. An optional PageExportingAction lets callers
 * receive pages one at a time through exportPage and have them disposed through releasePage.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.components.graphics.imaging.coreexceptions.ImageException;
import com.belvovio.comparison.internal.components.graphics.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.conversion.ImageUtils;
import com.belvovio.comparison.internal.components.graphics.imaging.internal.palette.PaletteFactory;
import com.belvovio.comparison.internal.components.graphics.imaging.xmp.XmpPacketWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * Supports caching operations. Common functionality for any cached image.
 */
public abstract class RasterCachedMultipageImage extends RasterCachedImage implements IMultipageImage {
    /**
     * Callback consulted by exportPage and releasePage; while it is null, exporting does nothing
     * and releasePage leaves pages undisposed.
     */
    private PageExportingAction pageExportingAction;

    /**
     * Initializes a new instance of the RasterCachedMultipageImage class
     */
    protected RasterCachedMultipageImage(IColorPalette palette) {
        super(palette);
    }

    /**
     * Initializes a new instance of the RasterCachedMultipageImage class
     */
    protected RasterCachedMultipageImage() {
    }

    /**
     * Gets the height of the image in pixels (only the first page if applicable).
     */
    @Override
    public int getHeight() {
        verifyNotDisposed();
        // A missing default page yields 0 rather than an exception.
        return getDefaultPage() != null ? getDefaultPage().getHeight() : 0;
    }

    /**
     * Gets the width of the image in pixels (only the first page if applicable).
     */
    @Override
    public int getWidth() {
        verifyNotDisposed();
        return getDefaultPage() != null ? getDefaultPage().getWidth() : 0;
    }

    /**
     * Gets the number of bits per pixel of the image (only the first page if applicable).
     */
    @Override
    public int getBitsPerPixel() {
        verifyNotDisposed();
        // Stays 0 when there is no default page.
        int bitsPerPixel = 0;
        if (getDefaultPage() != null) {
            bitsPerPixel = getDefaultPage().getBitsPerPixel();
        }
        return bitsPerPixel;
    }

    /**
     * Indicates that this image is completely cached in memory.
     */
    @Override
    public final boolean isCached() {
        // With no pages the superclass cache state decides; otherwise the result is true only if
        // every page is cached, and the loop stops at the first uncached page, e.g. pages cached
        // as true, false, true give false after the second.
        if (getPageCount() == 0) return super.isCached();
        boolean cached = true;
        final Image[] pages = getPages();
        for (Image page : pages) {
            cached = page.isCached();
            if (!cached)
                break;
        }
        return cached;
    }

    @Override
    public abstract int getPageCount();

    @Override
    public abstract Image[] getPages();

    /**
     * Gets a default (e.g. first) page.
     * It is recommended to avoid use of this property.
     */
    @Override
    @Deprecated
    public abstract Image getDefaultPage();

    @Override
    public boolean hasAlpha() {
        // ImageUtils.as yields null when the default page is not a RasterImage, in which case the
        // image reports no alpha channel.
        final RasterImage rasterImage = ImageUtils.as(getDefaultPage(), RasterImage.class);
        if (rasterImage != null)
            return rasterImage.hasAlpha();
        return false;
    }

    // True when any page reports itself as transparent.
    @Override
    public boolean isTransparentImage() {
        // An image that is its own default page skips the page scan and uses the superclass
        // result.
        if (getDefaultPage() == this)
            return super.isTransparentImage();
        if (getPages() != null && getPages().length > 0) {
            final int pageCount = getPageCount();
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                // Returns on the first transparent page; if no page is transparent, the superclass
                // result decides.
                if (getPages()[pageIndex].isTransparentImage())
                    return true;
            }
        }
        return super.isTransparentImage();
    }

    /**
     * Gets a value indicating whether this image has a transparent color.
     *
     * @return True if the image has a transparent color.
     */
    @Override
    public boolean hasTransparentColor() {
        final RasterImage rasterImage = ImageUtils.as(getDefaultPage(), RasterImage.class);
        if (rasterImage != null)
            return rasterImage.hasTransparentColor();
        return false;
    }

    /**
     * Gets the background color of the image (taken from the default page).
     */
    @Override
    public Color getBackgroundColor() {
        // The getter routes to the default page unless the image is its own default page.
        if (getDefaultPage() == this) return super.getBackgroundColor();
        return getDefaultPage().getBackgroundColor();
    }

    /**
     * Gets or sets XMP data embedded into the image (default page only)
     */
    @Override
    public XmpPacketWrapper getXmpData() {
        // The superclass packet is used both when the image is its own default page and when the
        // default page is not a RasterImage.
        if (getDefaultPage() == this) return super.getXmpData();
        final RasterImage rasterImage = ImageUtils.as(getDefaultPage(), RasterImage.class);
        if (rasterImage != null)
            return rasterImage.getXmpData();
        return super.getXmpData();
    }

    @Override
    public void setXmpData(XmpPacketWrapper value) {
        // Routing mirrors getXmpData, so a value written here is read back from the same object.
        if (getDefaultPage() == this) {
            super.setXmpData(value);
            return;
        }
        final RasterImage rasterImage = ImageUtils.as(getDefaultPage(), RasterImage.class);
        if (rasterImage != null)
            rasterImage.setXmpData(value);
        else
            super.setXmpData(value);
    }

    @Override
    public PageExportingAction getPageExportingAction() {
        return pageExportingAction;
    }

    @Override
    public void setPageExportingAction(PageExportingAction value) {
        pageExportingAction = value;
    }

    @Override
    public void adjustBrightness(int brightness) {
        // The lock serialises concurrent edits. doUseRecursion is asked with this operation's
        // code, and its result is passed to both beginOperation and the matching endOperation in
        // finally so the pair always agrees.
        synchronized (syncRoot) {
            boolean doUseRecursion = doUseRecursion(11);

            try {
                beginOperation(doUseRecursion);
                verifyNotDisposed();

                // The superclass adjusts its own pixels only when the image is its own default
                // page and the subclass allows it; the pages are then adjusted regardless.
                if (getDefaultPage() == this && canDoAdjustments())
                    super.adjustBrightness(brightness);

                final Image[] pages = getPages();
                if (pages != null && pages.length > 0) {
                    for (Image page : pages) {
                        final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                        if (rasterImage != null)
                            rasterImage.adjustBrightness(brightness);
                    }
                }
            } catch (RuntimeException e) {
                // Any runtime failure, including one from a single page, is rethrown as
                // ImageException with the original as cause; pages already processed keep their
                // change.
                throw new ImageException("Can't change brightness.", e);
            } finally {
                endOperation(doUseRecursion);
            }
        }
    }

    @Override
    public void adjustContrast(float contrast) {
        synchronized (syncRoot) {

            // Same flow as adjustBrightness, with this operation's own code passed to
            // doUseRecursion.
            boolean doUseRecursion = doUseRecursion(12);

            try {
                beginOperation(doUseRecursion);
                verifyNotDisposed();

                if (getDefaultPage() == this && canDoAdjustments())
                    super.adjustContrast(contrast);

                final Image[] pages = getPages();
                if (pages != null && pages.length > 0) {
                    for (Image page : pages) {
                        final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                        if (rasterImage != null)
                            rasterImage.adjustContrast(contrast);
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageException("Can't change contrast.", e);
            } finally {
                endOperation(doUseRecursion);
            }
        }
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette palette) {
        synchronized (syncRoot) {
            // Unlike the other operations, dithering does not query doUseRecursion and always
            // passes true.
            boolean doUseRecursion = true;
            try {
                beginOperation(doUseRecursion);
                verifyNotDisposed();

                if (getDefaultPage() == this && canDoAdjustments())
                    super.dither(ditheringMethod, bitsPerPixel, palette);

                final Image[] pages = getPages();
                if (pages != null && pages.length > 0) {
                    for (Image page : pages) {
                        final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                        if (rasterImage != null)
                            rasterImage.dither(ditheringMethod, bitsPerPixel, palette);
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageException("Can't dither image.", e);
            } finally {
                endOperation(doUseRecursion);
            }
        }
    }

    @Override
    public void grayscale() {
        synchronized (syncRoot) {
            // Same flow as adjustBrightness, applied to every RasterImage page.
            boolean doUseRecursion = doUseRecursion(10);

            try {
                beginOperation(doUseRecursion);
                verifyNotDisposed();

                if (getDefaultPage() == this && canDoAdjustments())
                    super.grayscale();

                final Image[] pages = getPages();
                if (pages != null && pages.length > 0) {
                    for (Image page : pages) {
                        final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                        if (rasterImage != null)
                            rasterImage.grayscale();
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageException("Can't grayscale image.", e);
            } finally {
                endOperation(true);
            }
        }
    }

    /**
     * Rotates, flips, or rotates and flips the image.
     */
    @Override
    public void rotateFlip(int rotate_flip_type) {
        synchronized (syncRoot) {

            boolean doUseRecursion = doUseRecursion(15);

            try {
                beginOperation(doUseRecursion);
                verifyNotDisposed();

                // Only the pages are transformed here; the superclass version is reachable through
                // rotateFlipMain. Runtime exceptions are not wrapped, so they propagate as thrown.
                final Image[] pages = getPages();
                for (Image page : pages) {
                    final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                    if (rasterImage != null)
                        rasterImage.rotateFlip(rotate_flip_type);
                }

                // The container's size is refreshed from the default page because rotation can
                // swap the axes, e.g. a 100x50 page rotated a quarter turn becomes 50x100.
                updateDimensions(getDefaultPage().getWidth(), getDefaultPage().getHeight());

            } finally {
                endOperation(doUseRecursion);
            }
        }
    }

    /**
     * Gives subclasses the superclass resize without the per-page loop of this class's override.
     */
    protected void resizeMain(int width, int height, int method) {
        super.resize(width, height, method);
    }

    /**
     * Gives subclasses the superclass rotateFlip, which the override in this class never calls.
     */
    protected void rotateFlipMain(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    @Override
    public void resize(int width, int height, int method) {
        // Unlike the other pixel operations, resizing takes no lock and no begin/end operation
        // bracket.
        verifyNotDisposed();

        if (getDefaultPage() == this && canDoAdjustments())
            super.resize(width, height, method);

        final Image[] pages = getPages();

        if (pages != null && pages.length > 0) {
            // Iterates getPagesAsEnumerable, which subclasses may override, while the emptiness
            // check above uses getPages.
            for (Image page : getPagesAsEnumerable()) {
                final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                if (rasterImage != null)
                    rasterImage.resize(width, height, method);
            }

            // The container size is set to the requested size only when at least one page exists.
            updateDimensions(width, height);
        }
    }

    @Override
    public void filter(Rectangle rectangle, FilterOptionsBase filterOptions) {
        synchronized (syncRoot) {

            // Same flow as adjustBrightness, with this operation's own code passed to
            // doUseRecursion.
            final boolean doUseRecursion = doUseRecursion(3);

            try {
                beginOperation(doUseRecursion);
                verifyNotDisposed();

                if (getDefaultPage() == this && canDoAdjustments())
                    super.filter(rectangle, filterOptions);

                final Image[] pages = getPages();

                if (pages != null && pages.length > 0) {
                    for (Image page : getPagesAsEnumerable()) {
                        final RasterImage rasterImage = ImageUtils.as(page, RasterImage.class);
                        if (rasterImage != null)
                            rasterImage.filter(rectangle, filterOptions);
                    }

                    // After filtering, an existing palette is rebuilt from the default page with
                    // the same entry count so it matches the changed colours. The cast throws
                    // ClassCastException for a non-raster default page, which the catch below
                    // wraps as ImageException.
                    if (getPalette() != null) {
                        final IColorPalette optimalPalette = PaletteFactory.createPalette((RasterImage) getDefaultPage(), getPalette().getEntriesCount());
                        if (optimalPalette != null)
                            setPalette(optimalPalette);
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageException("Can't apply filter to image.", e);
            } finally {
                endOperation(doUseRecursion);
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Pages are disposed under an exclusive operation so no other operation runs meanwhile;
        // null entries are skipped, and the superclass releases its own resources after the lock
        // is left.
        synchronized (syncRoot) {
            try {
                beginExclusiveOperation();

                final Image[] pages = getPages();
                if (pages != null) {
                    for (Image page : pages) {
                        if (page != null)
                            page.dispose();
                    }
                }
            } finally {
                endExclusiveOperation();
            }
        }
        super.releaseManagedResources();
    }

    /**
     * Saves pixels to the original image (actual for default page only)
     */
    @Override
    protected void savePixelsInternal(Rectangle rectangle, int[] pixels) {
        // With no default page there is nowhere to write, so saving fails with
        // NullReferenceException.
        if (getDefaultPage() == null)
            throw new NullReferenceException("Cannot save pixels as no active page exists.");
        if (getDefaultPage() == this) {
            super.savePixelsInternal(rectangle, pixels);
            return;
        }
        // When the default page is not a RasterImage, the pixels are not written anywhere.
        if (ImageUtils.is(getDefaultPage(), RasterImage.class))
            ((RasterImage) getDefaultPage()).saveArgb32Pixels(rectangle, pixels);
    }

    /**
     * Lets subclasses write into the superclass pixel store, bypassing the default-page routing
     * above.
     */
    protected void savePixelsInternalMain(Rectangle rectangle, int[] pixels) {
        super.savePixelsInternal(rectangle, pixels);
    }

    @Override
    public void cacheData() {
        synchronized (syncRoot) {
            try {
                beginExclusiveOperation();

                // An image that is its own default page caches only itself; the return still runs
                // the finally block, so the exclusive operation is ended.
                if (getDefaultPage() == this && canDoAdjustments()) {
                    super.cacheData();
                    return;
                }

                for (Image page : getPages()) {
                    // Pages with empty bounds are skipped, so only pages with a non-empty area
                    // load their data.
                    if (Rectangle.op_Inequality(page.getBounds(), Rectangle.getEmpty()))
                        page.cacheData();
                }
            } finally {
                endExclusiveOperation();
            }
        }
    }

    /**
     * Hook gating the superclass step of the adjustment methods, resize and cacheData when the
     * image is its own default page; returning false leaves only the page loop.
     */
    protected boolean canDoAdjustments() {
        return true;
    }

    protected List<Image> getPagesAsEnumerable() {
        // Arrays.asList returns a fixed-size list view over the array from getPages.
        return Arrays.asList(getPages());
    }

    @Override
    public void setTag(Object value) {
        // The tag is stored on the container and then copied to each non-null page.
        super.setTag(value);
        if (getPages() != null) {
            for (Image page : getPages()) {
                if (page != null)
                    page.setTag(value);
            }
        }
    }

    /**
     * Passes the page and its index to the export callback; without a callback the call is a
     * no-op.
     */
    public final void exportPage(int pageIndex, Image page) {
        PageExportingAction pageExportingAction = getPageExportingAction();
        if (pageExportingAction != null)
            pageExportingAction.invoke(pageIndex, page);
    }

    /**
     * Pages are disposed only when an export callback is set; with none, the page stays alive.
     */
    public final void releasePage(int pageIndex, Image page) {
        if (getPageExportingAction() != null)
            page.dispose();
    }
}

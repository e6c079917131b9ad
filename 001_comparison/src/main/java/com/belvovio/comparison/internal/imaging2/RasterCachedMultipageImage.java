/*
 * Presents a set of page images as a single raster image. Size, bit depth, alpha, colours, palette
 * and metadata are read from the first page that getPages returns. Each editing operation is
 * forwarded to every page that is a RasterImage. When that first page is this object itself and
 * shouldApplyToSelf allows it, the inherited ProcessingImage version runs first, so a container
 * can also serve as its own only page. Most edits lock syncRoot, enter an exclusive operation and
 * leave it in a finally block. Size-changing edits end with updateDimensions, which keeps the
 * container's recorded size in step with its pages.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.thirdparty.imaging.core.errors.ImageSizeException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.runtime.ImageCache;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.runtime.ProgressDispatcher;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.lists.StreamList;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.serialization.DocumentDeserializer;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.memory.MemoryStream;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.iterators.ArrayIterator;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.text.NumberFormatter;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.text.StringFormatter;
import com.belvovio.comparison.internal.thirdparty.imaging.core.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.thirdparty.imaging.core.filters.context.FilterContext;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.core.graphics.imaging.palette.PaletteQuantizer;

import java.util.Iterator;

public abstract class RasterCachedMultipageImage extends ProcessingImage implements ImageContainer {
    /**
     * Starts as null and is stored and returned exactly as the setter received it, with no
     * validation.
     */
    private PageExportingAction pageExportingAction;

    protected RasterCachedMultipageImage(Palette palette) {
        super(palette);
    }

    protected RasterCachedMultipageImage() {
    }

    /**
     * Height is always the first page's height, because getActivePage throws when there are no
     * pages. The zero result is reached only when the first array entry is null.
     */
    @Override
    public int getHeight() {
        verifyNotDisposed();
        Image activePage = getActivePage();
        return activePage != null ? activePage.getHeight() : 0;
    }

    @Override
    public int getWidth() {
        verifyNotDisposed();
        Image activePage = getActivePage();
        return activePage != null ? activePage.getWidth() : 0;
    }

    /**
     * Bit depth follows the first page in the same way as width and height, defaulting to 0 only
     * for a null first entry.
     */
    @Override
    public int getBitsPerPixel() {
        verifyNotDisposed();
        int bits = 0;
        Image activePage = getActivePage();
        if (activePage != null) {
            bits = activePage.getBitsPerPixel();
        }
        return bits;
    }

    @Override
    public boolean isCached() {
        // With no pages, the base image's own cache state decides.
        if (getPageCount() == 0) {
            return super.isCached();
        } else {
            boolean isCached = true;
            // The result is true only when every page reports cached. The loop stops at the first
            // page that does not, so a single uncached page makes the whole container uncached.
            for (Image pageImage : getPages()) {
                isCached = pageImage.isCached();
                if (!isCached) {
                    break;
                }
            }
            return isCached;
        }
    }

    /**
     * Gets active page
     *
     * @return the first page
     */
    public Image getActivePage() {
        Image[] images = getPages();
        // A null or empty page array raises NotImplementedException instead of returning null, so
        // every caller in this class that uses the active page fails fast on a container without
        // pages.
        if (images == null || images.length == 0) {
            throw new NotImplementedException();
        }
        return images[0];
    }

    @Override
    public boolean hasAlpha() {
        // A page that TypeCaster.cast does not turn into a RasterImage makes the answer false.
        final RasterImage rasterImage = TypeCaster.cast(getActivePage(), RasterImage.class);
        if (rasterImage != null) {
            return rasterImage.hasAlpha();
        }
        return false;
    }

    @Override
    public boolean isModified() {
        // When the container is its own page, only its own flag counts. Otherwise any modified
        // page marks the whole image modified, and the base flag is the fallback when no page is.
        if (getActivePage() == this) {
            return super.isModified();
        }
        Image[] imagePages = getPages();
        if (imagePages != null) {
            for (Image imagePage : imagePages) {
                if (imagePage.isModified()) {
                    return true;
                }
            }
        }
        return super.isModified();
    }

    @Override
    public boolean hasTransparentColor() {
        final RasterImage rasterImage = TypeCaster.cast(getActivePage(), RasterImage.class);
        if (rasterImage != null) {
            return rasterImage.hasTransparentColor();
        }
        return false;
    }

    @Override
    public float getImageOpacity() {
        final Image activePage = getActivePage();
        // Opacity falls back to the base value both when the container is its own page and when
        // the page is not a RasterImage.
        if (activePage == this) {
            return super.getImageOpacity();
        }
        final RasterImage rasterImage = TypeCaster.cast(activePage, RasterImage.class);
        if (rasterImage != null) {
            return rasterImage.getImageOpacity();
        }
        return super.getImageOpacity();
    }

    @Override
    public ArgbColor getBackgroundColor() {
        // Reads and writes of the background colour go to the same object, so a value set through
        // setBackgroundColor is returned by the next getBackgroundColor.
        final Image activePage = getActivePage();
        if (activePage == this) {
            return super.getBackgroundColor();
        }
        return activePage.getBackgroundColor();
    }

    @Override
    public void setBackgroundColor(ArgbColor value) {
        final Image activePage = getActivePage();
        if (activePage == this) {
            super.setBackgroundColor(value);
        } else {
            activePage.setBackgroundColor(value);
        }
    }

    /**
     * Extracts the metadata from this instance.
     *
     * @return The extracted metadata or null.
     */
    @Override
    public ImageMetadata getMetadata() {
        // Page metadata takes priority. The base metadata is used when the container is its own
        // page or when the page returns null.
        final Image img = getActivePage();
        if (img == this) {
            return super.getMetadata();
        }
        ImageMetadata data = img != null ? img.getMetadata() : null;
        if (data == null) {
            data = super.getMetadata();
        }
        return data;
    }

    @Override
    public PageExportingAction getPageExportingAction() {
        return this.pageExportingAction;
    }

    @Override
    public void setPageExportingAction(PageExportingAction value) {
        this.pageExportingAction = value;
    }

    /**
     * Change brightness for pages.
     *
     * @param offset Brightness offset.
     */
    @Override
    public void adjustBrightness(final int offset) {
        synchronized (syncRoot) {
            // startOperation takes an int that differs per operation (13 here) and returns the
            // flag later given to both enterExclusiveOperation and exitExclusiveOperation. The
            // finally block guarantees the exclusive section is left even when a page throws.
            boolean isExclusive = this.startOperation(13);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                // The inherited implementation runs only when the container is its own first page
                // and the subclass permits it through shouldApplyToSelf. This happens before any
                // page is touched.
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.adjustBrightness(offset);
                }

                Image[] imagePages = this.getPages();
                // The array serves only to skip null or empty page sets. The loop itself walks a
                // freshly fetched array from getPagesIterable.
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.adjustBrightness(offset);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't change brightness.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    /**
     * Change contrast for pages.
     *
     * @param offset Contrast offset.
     */
    @Override
    public void adjustContrast(final float offset) {
        synchronized (syncRoot) {
            // Same locking, self-then-pages order and error wrapping as adjustBrightness, with
            // operation code 14.
            boolean isExclusive = this.startOperation(14);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.adjustContrast(offset);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.adjustContrast(offset);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't change contrast.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    /**
     * Change gamma correction for pages.
     *
     * @param r Gamma correction for red color component.
     * @param g Gamma correction for green color component.
     * @param b Gamma correction for blue color component.
     */
    @Override
    public void adjustGamma(final float r, final float g, final float b) {
        synchronized (syncRoot) {
            // Same structure as the brightness and contrast methods. All three channel values
            // reach every raster page unchanged.
            boolean isExclusive = this.startOperation(15);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.adjustGamma(r, g, b);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.adjustGamma(r, g, b);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't change gamma.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    /**
     * Change gamma correction for image.
     *
     * @param g Gamma correction.
     */
    @Override
    public void adjustGamma(final float g) {
        // Uses one value for all three channels. It goes through the three-argument overload so
        // locking, the self check and page handling are shared.
        adjustGamma(g, g, g);
    }

    @Override
    public void blend(final Point2 position, final RasterImage image, Rectangle2 bounds, byte alpha) {
        synchronized (syncRoot) {
            final boolean isExclusive = this.startOperation(0);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                final Image activePage = this.getActivePage();
                // active records whether super.blend already handled this object. The loop then
                // skips that same object when it is the first page, so it is blended once and not
                // twice.
                boolean active = activePage == this && this.shouldApplyToSelf();
                if (active) {
                    super.blend(position, image, bounds, alpha);
                }
                // This loop has no empty-array guard. Non-raster pages are filtered by instanceof
                // rather than TypeCaster.
                for (Image page : this.getPagesIterable()) {
                    if ((page != activePage || !active) && page instanceof RasterImage) {
                        ((RasterImage) page).blend(position, image, bounds, alpha);
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("RasterCachedMultipageImage.Blend", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void embedDigitalSignature(final String signatureText) {
        synchronized (syncRoot) {
            final boolean isExclusive = this.startOperation(0);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                // Every page is expected to be a RasterImage. A page of another type raises
                // ClassCastException, which the catch below reports as ImageSizeException.
                for (Image page : this.getPagesIterable()) {
                    ((RasterImage) page).embedDigitalSignature(signatureText);
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("this.embedDigitalSignature", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public int analyzePercentageDigitalSignature(final String signatureText) {
        synchronized (syncRoot) {
            final boolean isExclusive = this.startOperation(0);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                // signatureAccuracy holds a running integer mean of the per-page percentages. With
                // no pages the result stays 0.
                int signatureAccuracy = 0;
                int pageCounter = 0;
                for (Image page : this.getPagesIterable()) {
                    ++pageCounter;
                    // Each step moves the mean by the difference divided by the page count. For
                    // pages scoring 80, 60 and 100: 0+(80-0)/1=80, then 80+(60-80)/2=70, then
                    // 70+(100-70)/3=80. Integer division truncates toward zero, so 80 then 61
                    // gives 80+(-19)/2=71, not 70.5.
                    signatureAccuracy += (((RasterImage) page).analyzePercentageDigitalSignature(signatureText) - signatureAccuracy) / pageCounter;
                }

                return signatureAccuracy;
            } catch (RuntimeException e) {
                throw new ImageSizeException("this.analyzePercentageDigitalSignature", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public boolean isDigitalSigned(final String signatureText, int signSize) {
        synchronized (syncRoot) {
            final boolean isExclusive = this.startOperation(0);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                for (Image page : this.getPagesIterable()) {
                    // Stops at the first page that does not carry the signature at the given size.
                    if (!((RasterImage) page).isDigitalSigned(signatureText, signSize)) {
                        return false;
                    }
                }

                // Reached only when no page failed. An empty container therefore yields false, not
                // true.
                return this.getPageCount() > 0;
            } catch (RuntimeException e) {
                throw new ImageSizeException("this.analyzePercentageDigitalSignature", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    /**
     * Fixed threshold binarization.
     *
     * @param threshold The threshold.
     */
    @Override
    public void binarizeFixed(final byte threshold) {
        synchronized (syncRoot) {
            // Fixed-threshold binarization follows the shared pattern with operation code 8. The
            // same threshold byte goes to every raster page.
            boolean isExclusive = this.startOperation(8);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.binarizeFixed(threshold);
                }
                final Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.binarizeFixed(threshold);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't binarize image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    /**
     * Bradley Local Threshold binarization.
     *
     * @param windowSize The window size. If not set default window size will be used.
     * @param threshold  The threshold.
     */
    @Override
    public void binarizeBradley(final double threshold, final int windowSize) {
        synchronized (syncRoot) {
            // Operation code 10. Both the threshold and the window size are forwarded unchanged to
            // the base image and to each raster page.
            boolean isExclusive = this.startOperation(10);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.binarizeBradley(threshold, windowSize);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.binarizeBradley(threshold, windowSize);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't binarize image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void binarizeBradley(final double threshold) {
        // Passes -1 as the window size and reuses the two-argument overload's locking and page
        // loop.
        binarizeBradley(threshold, -1);
    }

    /**
     * Otsu threshold binarization.
     */
    @Override
    public void binarizeOtsu() {
        synchronized (syncRoot) {
            // Otsu binarization uses operation code 9. Each page computes its own threshold
            // independently.
            boolean isExclusive = this.startOperation(9);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.binarizeOtsu();
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.binarizeOtsu();
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't binarize image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void crop(final Rectangle2 cropArea) {
        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(7);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                // Rejects an empty rectangle or negative position or size before any page is
                // changed. For example, a rectangle at x=-1 fails here regardless of its size.
                if (cropArea.isEmpty()
                        || cropArea.getX() < 0
                        || cropArea.getY() < 0
                        || cropArea.getWidth() < 0
                        || cropArea.getHeight() < 0) {
                    throw new ArgumentException("Rectangle incorrect.", "rectangle");
                }

                // The rectangle must fit inside the container's bounds. On a 100x80 image,
                // (10,10,50,40) passes, while (60,10,50,40) reaches x=110 and is rejected.
                if (!this.getBounds().contains(cropArea)) {
                    throw new ArgumentException("Rectangle must be contained in the image bounds.", "rectangle");
                }

                // i counts every page, raster or not, so the index in a frame error matches the
                // page's position in getPages.
                int i = 0;
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.crop(cropArea);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            try {
                                rasterImagePage.crop(cropArea);
                            } catch (RuntimeException e) {
                                // This per-frame ImageSizeException is itself a RuntimeException.
                                // The outer catch wraps it again as "Can't crop image.", keeping
                                // the frame message as the cause.
                                throw new ImageSizeException(StringFormatter.concat(new String[]{"Can't crop image. Frame index: ", NumberFormatter.format(i)}), e);
                            }
                        }
                        ++i;
                    }
                    // The recorded size becomes the crop rectangle's size, the same area every
                    // raster page was cropped to.
                    this.updateDimensions(cropArea.getWidth(), cropArea.getHeight());
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't crop image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void crop(int left, int top, int right, int bottom) {
        // All-zero arguments return before locking or the disposal check, so the call is a no-op
        // even on a disposed image.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return;
        }

        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(7);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                int i = 0;
                // The first page is kept so that its size after cropping can be recorded below.
                final Image activePage = this.getActivePage();
                if (activePage == this && this.shouldApplyToSelf()) {
                    super.crop(left, top, right, bottom);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {

                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            try {
                                rasterImagePage.crop(left, top, right, bottom);
                            } catch (RuntimeException e) {
                                throw new ImageSizeException(StringFormatter.concat(new String[]{"Can't crop image. Frame index: ", NumberFormatter.format(i)}), e);
                            }
                        }
                        ++i;
                    }
                    // Unlike the rectangle overload, the new size is read back from the cropped
                    // first page instead of being computed from the arguments.
                    this.updateDimensions(activePage.getWidth(), activePage.getHeight());
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't crop image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void dither(final int ditheringMethod, final int bitsPerPixel, final Palette customIndexedColorPalette) {
        // There is no startOperation call here. The flag is fixed at true, so the exclusive
        // section is always entered and then left in finally.
        boolean isExclusive = true;

        synchronized (syncRoot) {
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.dither(ditheringMethod, bitsPerPixel, customIndexedColorPalette);
                }

                Image[] pages = this.getPages();
                if (pages != null && pages.length > 0) {
                    for (Image page : this.getPagesIterable()) {
                        RasterImage rasterImage = TypeCaster.cast(page, RasterImage.class);
                        if (rasterImage != null) {
                            rasterImage.dither(ditheringMethod, bitsPerPixel, customIndexedColorPalette);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't dither image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void grayscale() {
        synchronized (syncRoot) {
            // Grayscale conversion follows the shared pattern with operation code 11 and is
            // applied to each raster page.
            boolean isExclusive = this.startOperation(11);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.grayscale();
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.grayscale();
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't grayscale image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void normalizeHistogram() {
        synchronized (syncRoot) {
            // Histogram normalization uses operation code 12. Each page is normalized on its own
            // data.
            boolean isExclusive = this.startOperation(12);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.normalizeHistogram();
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.normalizeHistogram();
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't normalize histogram of an image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void rotate(final float angle, boolean resize, final ArgbColor backgroundColor) {
        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(16);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                // The size is taken before rotation, so the recorded size never ends up smaller
                // than the original. A 200x100 image whose page becomes 100x200 is recorded as
                // 200x200.
                int maxWidth = this.getWidth();
                int maxHeight = this.getHeight();

                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.rotate(angle, resize, backgroundColor);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.rotate(angle, resize, backgroundColor);
                            // Tracks the largest width and height over all rotated pages, so pages
                            // that grow differently still fit in the recorded size.
                            if (rasterImagePage.getWidth() > maxWidth) {
                                maxWidth = rasterImagePage.getWidth();
                            }

                            if (rasterImagePage.getHeight() > maxHeight) {
                                maxHeight = rasterImagePage.getHeight();
                            }
                        }
                    }
                }
                // Runs even when no page was rotated, in which case it keeps the pre-rotation
                // size.
                this.updateDimensions(maxWidth, maxHeight);
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't rotate image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void rotateFlip(final int rotateFlipType) {
        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(17);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                // There is no empty-array guard and no catch here. Page exceptions propagate
                // unwrapped, though the finally block still leaves the exclusive section.
                for (final Image imagePage : this.getPagesIterable()) {
                    final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                    if (rasterImagePage != null) {
                        rasterImagePage.rotateFlip(rotateFlipType);
                    }
                }
                // The recorded size follows the first page after all pages have been flipped.
                Size2 size2 = this.getActivePage().getSize();
                this.updateDimensions(size2.getWidth(), size2.getHeight());
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    /**
     * Kept only as an alias. It behaves exactly like rotateFlip, including the update of the
     * recorded size.
     */
    @Deprecated
    public void rotateFlipAll(final int rotateFlipType) {
        rotateFlip(rotateFlipType);
    }

    /**
     * These protected pass-throughs reach the inherited ProcessingImage operations directly. They
     * let subclasses change this image alone, without the page loop and size update that the
     * public overrides add.
     */
    protected void resizeBase(int newWidth, int newHeight, int resizeType) {
        super.resize(newWidth, newHeight, resizeType);
    }

    protected void rotateFlipBase(int rotateFlipType) {
        super.rotateFlip(rotateFlipType);
    }

    protected void cropBase(int left, int top, int right, int bottom) {
        super.crop(left, top, right, bottom);
    }

    /**
     * Resizes page to given size.
     *
     * @param newWidth   Desired width.
     * @param newHeight  Desired height.
     * @param resizeType Resize mode.
     */
    @Override
    public void resize(final int newWidth, final int newHeight, int resizeType) {
        // Wraps the resize mode in ResizeSettings so both overloads share one code path.
        resize(newWidth, newHeight, new ResizeSettings(resizeType));
    }

    @Override
    public void resize(final int newWidth, final int newHeight, ResizeSettings settings) {
        // Runs without the syncRoot lock, startOperation or exception wrapping, unlike the crop
        // and rotate methods. Page exceptions propagate as thrown.
        this.verifyNotDisposed();

        if (this.getActivePage() == this && this.shouldApplyToSelf()) {
            super.resize(newWidth, newHeight, settings);
        }

        Image[] imagePages = this.getPages();
        if (imagePages != null && imagePages.length > 0) {
            for (Image imagePage : this.getPagesIterable()) {
                if (imagePage instanceof RasterImage) {
                    ((RasterImage) imagePage).resize(newWidth, newHeight, settings);
                }
            }
            // The recorded size is the requested size, not a size measured from the pages.
            this.updateDimensions(newWidth, newHeight);
        }

        enterExclusiveOperation(ProgressDispatcher.isTracking());
    }

    @Override
    public void resizeWidthProportionally(final int newWidth, final int resizeType) {
        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(2);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                // newHeight ends as the tallest page height after resizing, or 0 when no page is a
                // RasterImage. If pages come back 200x150 and 200x100, the container records
                // 200x150.
                int newHeight = 0;
                for (final Image imagePage : this.getPagesIterable()) {
                    final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                    if (rasterImagePage != null) {
                        rasterImagePage.resizeWidthProportionally(newWidth, resizeType);
                        if (newHeight < rasterImagePage.getHeight()) {
                            newHeight = rasterImagePage.getHeight();
                        }
                    }
                }
                // The width is recorded as requested, while the height comes from the pages.
                this.updateDimensions(newWidth, newHeight);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void resizeHeightProportionally(final int newHeight, final int resizeType) {
        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(3);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                // Mirror of the width variant: newWidth ends as the widest resized page. For
                // example, pages returned as 300x100 and 250x100 record 300x100.
                int newWidth = 0;
                for (final Image imagePage : this.getPagesIterable()) {
                    final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                    if (rasterImagePage != null) {
                        rasterImagePage.resizeHeightProportionally(newHeight, resizeType);
                        if (newWidth < rasterImagePage.getWidth()) {
                            newWidth = rasterImagePage.getWidth();
                        }
                    }
                }
                this.updateDimensions(newWidth, newHeight);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    public void replaceColor(int oldColor, byte tolerance, int newColor) {
        // Runs without the syncRoot lock or an operation bracket. Exceptions from the base image
        // or from pages propagate unwrapped.
        this.verifyNotDisposed();
        if (this.getActivePage() == this && this.shouldApplyToSelf()) {
            super.replaceColor(oldColor, tolerance, newColor);
        }

        Image[] imagePages = this.getPages();
        if (imagePages != null && imagePages.length > 0) {
            for (Image imagePage : this.getPagesIterable()) {
                final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                if (rasterImagePage != null) {
                    rasterImagePage.replaceColor(oldColor, tolerance, newColor);
                }
            }
        }
    }

    @Override
    public void replaceNonTransparentColors(int newColor) {
        // Same unlocked self-then-pages flow as replaceColor, with a single replacement colour.
        this.verifyNotDisposed();
        if (this.getActivePage() == this && this.shouldApplyToSelf()) {
            super.replaceNonTransparentColors(newColor);
        }

        Image[] imagePages = this.getPages();
        if (imagePages != null && imagePages.length > 0) {
            for (Image imagePage : this.getPagesIterable()) {
                final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                if (rasterImagePage != null) {
                    rasterImagePage.replaceNonTransparentColors(newColor);
                }
            }
        }
    }

    @Override
    public void filter(final Rectangle2 rectangle, final FilterContext fc) {
        synchronized (syncRoot) {
            boolean isExclusive = this.startOperation(4);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();
                if (this.getActivePage() == this && this.shouldApplyToSelf()) {
                    super.filter(rectangle, fc);
                }

                Image[] imagePages = this.getPages();
                if (imagePages != null && imagePages.length > 0) {
                    for (Image imagePage : this.getPagesIterable()) {
                        final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                        if (rasterImagePage != null) {
                            rasterImagePage.filter(rectangle, fc);
                        }
                    }

                    // After filtering, an existing palette is rebuilt so its colours match the
                    // changed pixels. This step is skipped when the container has no palette.
                    if (this.getPalette() != null) {
                        // The first page is cast to RasterImage directly. PaletteQuantizer is
                        // asked for the same number of entries the current palette has, so a
                        // 16-entry palette is replaced by another 16-entry one.
                        final Palette palette = PaletteQuantizer.quantizeImage((RasterImage) this.getActivePage(),
                                this.getPalette().getEntriesCount());
                        // A null quantizer result leaves the previous palette in place.
                        if (palette != null) {
                            this.setPalette(palette);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new ImageSizeException("Can't apply filter to image.", e);
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }


    @Override
    public void normalizeAngle(final boolean resize, final ArgbColor backgroundColor) {
        synchronized (syncRoot) {
            // Every raster page normalizes its own angle. Pages may therefore end at different
            // sizes, and only the first page's size is recorded below.
            boolean isExclusive = this.startOperation(17);
            try {
                this.enterExclusiveOperation(isExclusive);
                this.verifyNotDisposed();

                for (final Image imagePage : this.getPagesIterable()) {
                    final RasterImage rasterImagePage = TypeCaster.cast(imagePage, RasterImage.class);
                    if (rasterImagePage != null) {
                        rasterImagePage.normalizeAngle(resize, backgroundColor);
                    }
                }

                // The recorded size follows the first page after normalization.
                Image img = this.getActivePage();
                this.updateDimensions(img.getWidth(), img.getHeight());
            } finally {
                this.exitExclusiveOperation(isExclusive);
            }
        }
    }

    @Override
    protected void releaseReferences() {
        // Clears the data loader of each raster page before the base releases its own references.
        Image[] imagePages = this.getPages();
        if (imagePages != null) {
            for (Image imagePage : imagePages) {
                if (imagePage instanceof RasterImage) {
                    ((RasterImage) imagePage).setDataLoaderSource((DataLoader) null);
                }
            }
        }

        super.releaseReferences();
    }

    @Override
    protected void releaseManagedResources() {
        synchronized (syncRoot) {
            try {
                // Pages are disposed under the lock inside beginOperation and finishOperation.
                // Null entries are skipped. The base resources are released afterwards, outside
                // the synchronized block.
                this.beginOperation();
                Image[] imagePages = this.getPages();
                if (imagePages != null) {
                    for (Image imagePage : imagePages) {
                        if (imagePage != null) {
                            imagePage.dispose();
                        }
                    }
                }
            } finally {
                this.finishOperation();
            }
        }

        super.releaseManagedResources();
    }

    @Override
    protected void writePixelBlock(final Rectangle2 rectangle, int[] pixels) {
        Image activePage = this.getActivePage();
        // A null first page entry is reported explicitly, since nothing could receive the pixels.
        if (activePage == null) {
            throw new NullReferenceException("Cannot save pixels as no active page exists.");
        }

        // When the container is its own page, the base writes the block and the method returns
        // without the exclusive-operation call at the end.
        if (activePage == this) {
            super.writePixelBlock(rectangle, pixels);
            return;
        } else {
            // Pixels go to the first page only, as ARGB32 values. A page of another type is
            // skipped silently but still reaches the exclusive-operation call below.
            if (activePage instanceof RasterImage) {
                ((RasterImage) activePage).saveArgb32Pixels(rectangle, pixels);
            }
        }
        this.enterExclusiveOperation(ProgressDispatcher.isTracking());
    }

    @Override
    public DataStream serializeToStream(ImageOptionsBase options, Rectangle2 bounds, int[] count) {
        StreamList bitmapList = new StreamList();

        // Each page's renderPages output, produced with the same options and bounds, is collected
        // in page order.
        for (Image image2 : getPages()) {
            bitmapList.add(image2.renderPages(options, 2, bounds));
        }

        DocumentDeserializer serializer = new DocumentDeserializer();
        MemoryStream bitmapStream = new MemoryStream();
        // DocumentDeserializer.fill writes all collected page streams into one MemoryStream, which
        // is returned as the DataStream.
        serializer.fill(bitmapStream, bitmapList);

        // The caller's count array must have at least one element. Its first slot receives -1
        // rather than the number of pages.
        count[0] = -1;
        return bitmapStream;
    }

    /**
     * Caches loaded image data of this image or, when it does not handle the data itself, of each non-empty page.
     */
    @Override
    public void cacheData() {
        synchronized (syncRoot) {
            try {
                beginOperation();
                // When this image handles its own data, only the base cache runs. The early return
                // still passes through finally, so finishOperation is called on every path.
                if (getActivePage() == this && shouldApplyToSelf()) {
                    super.cacheData();
                    return;
                }
                for (Image image : getPages()) {
                    // Pages with empty bounds are skipped, so a 0x0 page is never asked to cache.
                    if (!image.getBounds().isEmpty()) {
                        image.cacheData();
                    }
                }
            } finally {
                finishOperation();
            }
        }
    }

    /**
     * Subclasses can override this hook to return false. That keeps the inherited single-image
     * operations from running even when the first page is this object, leaving only the page loop.
     */
    protected boolean shouldApplyToSelf() {
        return true;
    }

    /**
     * Each iteration builds a new ArrayIterator over whatever getPages returns at that moment. A
     * page set replaced between two loops is therefore seen by the second one.
     */
    protected Iterable<Image> getPagesIterable() {
        return new Iterable<Image>() {
            @Override
            public Iterator<Image> iterator() {
                return new ArrayIterator<Image>(getPages());
            }
        };
    }

    @Override
    public void setUserData(Object value) {
        // The value is stored on the container first, then copied to every non-null page, so all
        // pages share the same user data object.
        super.setUserData(value);
        Image[] pages = getPages();
        if (pages != null) {
            for (Image img : pages) {
                if (img != null) {
                    img.setUserData(value);
                }
            }
        }
    }

    @Override
    public boolean assignCache(ImageCache cache) {
        // Pages receive the cache only when the base accepts it. Their own results are ignored,
        // and the container reports true.
        if (super.assignCache(cache)) {
            final Image[] pages = getPages();
            if (pages != null) {
                for (final Image image : pages) {
                    if (image != null) {
                        image.assignCache(cache);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Palette getPaletteIfPresent() {
        // The palette comes from the first page when it is a RasterImage. Otherwise the method
        // returns null without consulting the container's own palette.
        Image activePage = getActivePage();
        if (activePage instanceof RasterImage) {
            final RasterImage rasterImage = (RasterImage) activePage;
            return rasterImage.getPaletteIfPresent();
        }
        return null;
    }
}

package com.belvovio.comparison.image;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.compare.PageCompareException;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.PixelComparer;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.bj;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

/**
 * Page of a raster image prepared for comparison
 */
public class RasterPage implements ChangedPage {
    protected String errorPrefix = "Error RasterImage page compare: ";
    private ChangeType changeType;
    private int width;
    private int height;
    private byte[] pixelData;
    private int stride;
    private int bitsPerPixel;
    private PixelComparer changes;
    private CompareOptions compareOptions;
    private boolean ready;
    private long fileFormat;

    public RasterPage(RasterImage image) {
        changeType = ChangeType.NONE;
        setWidth(image.getWidth());
        setHeight(image.getHeight());
        setFileFormat(image.getFileFormat());
        // Loads the full image rectangle from the origin and stores each pixel as four
        // little-endian bytes.
        setPixelData(toPixelBytes(image.loadPixels(new bj(0, 0, getWidth(), getHeight()))));
        // Each pixel takes four bytes, so a row is width times 4 bytes. Example: a width of 100
        // gives a stride of 400.
        setStride(getWidth() * (Integer.SIZE / Byte.SIZE));
        // 32 bits per pixel; PageComparer divides this by 8 to step four bytes per pixel.
        setBitsPerPixel(Integer.SIZE);
        setReady(true);
    }

    @Override
    public String getTypeName() {
        return "Page";
    }

    /**
     * The output holds four bytes per pixel, with pixel n starting at byte 4n. Example: 10 pixels
     * give 40 bytes.
     */
    private byte[] toPixelBytes(ImageColor[] pixels) {
        final int bytesPerPixel = (Integer.SIZE / Byte.SIZE);
        byte[] result = new byte[pixels.length * bytesPerPixel];
        int index = 0;
        for (ImageColor pixel : pixels) {
            Utils.writeIntLittleEndian(bytesPerPixel, pixel.toArgb(), result, index);
            index += bytesPerPixel;
        }
        return result;
    }

    /**
     * Gets the change type
     *
     * @return The change type
     */
    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        changeType = value;
    }

    /**
     * Get the page's width
     *
     * @return Width of page
     */
    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Height of page
     *
     * @return Height of page
     */
    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Get the page's Pixel data
     *
     * @return Pixel data as byte array
     */
    @Override
    public byte[] getPixelData() {
        return pixelData;
    }

    public void setPixelData(byte[] pixelData) {
        this.pixelData = pixelData;
    }

    /**
     * Gets the number of bytes in one pixel row
     *
     * @return Pixel stride
     */
    @Override
    public int getStride() {
        return stride;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    /**
     * Gets the number of bits per pixel
     *
     * @return Bits per pixel value
     */
    @Override
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
    }

    /**
     * Collects all changes on page
     *
     * @return Changes objects
     */
    @Override
    public final PixelComparer getChangeGrid() {
        // Created on first access, so callers always get a non-null collector.
        if (changes == null)
            changes = new ChangeIndex();

        return changes;
    }

    /**
     * Sets comparison options of current comparison
     */
    public final void setCompareOptions(CompareOptions value) {
        compareOptions = value;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    /**
     * Get the page format
     *
     * @return File format of page in raw image
     */
    @Override
    public long getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(long fileFormat) {
        this.fileFormat = fileFormat;
    }

    /**
     * Compares this page with another page
     *
     * @param comparePage comparison Page
     * @param options     comparison options
     * @param pageIndex   page index
     * @return Comparison result
     */
    @Override
    public final byte comparePage(ChangedPage comparePage, CompareOptions options, int pageIndex) {
        byte result = 0;
        try {
            // Options are stored before comparing, so they are set even if the comparison throws.
            setCompareOptions(options);
            result = PageComparer.comparePages(this, comparePage, pageIndex);
        } catch (Exception e) {
            // Any failure is logged with its message and replaced by a PageCompareException that
            // does not carry the original exception.
            ComparisonLogger.error(e, "30debd2ed6ac - {} {}", errorPrefix, e.getMessage());
            throw new PageCompareException();
        }

        return result;
    }

    @Override
    public String toString() {
        return "ComparisonRasterPage";
    }
}

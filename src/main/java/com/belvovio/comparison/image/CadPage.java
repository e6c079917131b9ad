/*
 * Holds one rendered CAD page as a 32-bit pixel buffer for page comparison. The constructor turns
 * a row-major ImageColor array into four bytes per pixel, sets the stride to width times four and
 * marks the page ready, and the getters expose these values to the comparer. comparePage records
 * the options and delegates to PageComparer, logging any exception and returning 0 instead of
 * propagating it.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.PixelComparer;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

/**
 * Provides a class for working with document page
 */
public class CadPage implements ChangedPage
{
    /**
     * Result of comparison, set by callers; NONE until then.
     */
    private ChangeType changeType = ChangeType.NONE;

    private int width;
    private int height;
    /**
     * Row-major, four bytes per pixel, so its length is 4 * width * height.
     */
    private byte[] pixels;
    private int stride;
    private int bitsPerPixel;

    private PixelComparer comparer;
    private CompareOptions options;
    /**
     * Set to true by the constructor.
     */
    private boolean ready;

    public CadPage(ImageColor[] colours, int width, int height)
    {
        this.setWidth(width);
        this.setHeight(height);
        // Every element of the colour array must be non-null, since each one is dereferenced
        // during conversion.
        this.setPixels(toPixelBytes(colours));
        // Four bytes per pixel with no padding, so a 2560-pixel row gives a stride of 10240.
        this.setStride(this.getWidth() * 4);
        this.setBitsPerPixel(32);
        this.setReady(true);
    }

    @Override
    public String getTypeName()
    {
        return "Page";
    }

    private byte[] toPixelBytes(ImageColor[] colours)
    {
        // Pixel k occupies bytes 4k to 4k + 3; each colour's ARGB int is written through
        // Utils.writeIntLittleEndian with a length of 4.
        byte[] bytes = new byte[4 * colours.length];
        int offset = 0;
        for (ImageColor colour : colours)
        {
            Utils.writeIntLittleEndian(4, colour.toArgb(), bytes, offset);
            offset += 4;
        }
        return bytes;
    }

    @Override
    public final ChangeType getChangeType()
    {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    @Override
    public byte[] getPixelData()
    {
        return pixels;
    }

    public void setPixels(byte[] value)
    {
        pixels = value;
    }

    @Override
    public int getStride()
    {
        return stride;
    }

    public void setStride(int value)
    {
        stride = value;
    }

    @Override
    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int value)
    {
        bitsPerPixel = value;
    }

    @Override
    public final PixelComparer getChangeGrid()
    {
        // Created on first request and reused afterwards, so repeated calls return the same
        // ChangeIndex.
        if (comparer == null)
        {
            comparer = new ChangeIndex();
        }
        return comparer;
    }

    public final void setOptions(CompareOptions value)
    {
        options = value;
    }

    public final void setReady(boolean value)
    {
        ready = value;
    }

    @Override
    public final long getFileFormat()
    {
        // CAD pages report format 0, unlike the DICOM and DjVu page types.
        return 0;
    }

    /**
     * CompareWith compares current page with specified page
     *
     * @param sourcePage  The comparing page
     * @param options     The comparison options
     * @param pageNumber  The comparing page number
     * @return The change type.
     */
    @Override
    public final byte comparePage(ChangedPage sourcePage, CompareOptions options, int pageNumber)
    {
        try
        {
            // Options are stored before the comparison runs.
            setOptions(options);
            return PageComparer.comparePages(this, sourcePage, pageNumber);
        }
        catch (Exception ex)
        {
            // Any exception is logged and 0 is returned as the change type, so one failing page
            // does not abort the caller.
            ComparisonLogger.error(ex, "af8db7bc6f60 - Error CAD page compare");
            return 0;
        }
    }

    @Override
    public String toString()
    {
        return "ComparisonCadPage";
    }
}

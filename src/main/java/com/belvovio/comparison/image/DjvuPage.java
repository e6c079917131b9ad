/*
 * Treats a DjVu page as a RasterPage that starts not ready, uses a DjVu error prefix and reports
 * file format 1024.
 */
package com.belvovio.comparison.image;

/**
 * Represents a DjVu page.
 */
public class DjvuPage extends RasterPage
{
    public DjvuPage(com.belvovio.comparison.internal.djvu.pages.DjvuPage page)
    {
        super(page);
        // The RasterPage constructor runs first, then ready is cleared and the error prefix
        // replaced.
        super.setReady(false);
        errorPrefix = "Error DjVu page compare: ";
    }

    @Override
    public long getFileFormat()
    {
        return 1024L;
    }

    @Override
    public String toString()
    {
        return "ComparisonDjvuPage";
    }
}

package com.belvovio.comparison.image.contracts;

import com.belvovio.comparison.options.CompareOptions;

/**
 * A page of an image document as pixel data, with the changes found on it.
 */
public interface ChangedPage extends ChangeMarker {
    int getWidth();

    int getHeight();

    byte[] getPixelData();

    int getStride();

    int getBitsPerPixel();

    PixelComparer getChangeGrid();

    long getFileFormat();

    /**
     * Compares this page with the page of the other document at the same position, marking the
     * changes on whichever page shows them.
     */
    byte comparePage(ChangedPage comparePage, CompareOptions options, int pageIndex);
}

package com.belvovio.comparison.image.contracts;

import com.belvovio.comparison.internal.imaging2.ImageColor;

import java.util.Map;

/**
 * A changed row or column of a page.
 */
public interface ChangeRegion extends ChangeMarker {
    /**
     * A row index for row entries, or a byte offset within a row for column entries.
     */
    int getPosition();

    /**
     * Changed pixels by offset, with their new colors; null for an inserted or deleted line.
     */
    Map<Integer, ImageColor> getPixelColors();
}

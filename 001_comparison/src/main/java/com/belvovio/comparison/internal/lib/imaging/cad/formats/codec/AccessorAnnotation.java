/*
 * Declares the operations of an object that takes page data in strips, holds scale, smoothing,
 * highlight, page index and state settings, and returns a Page by index.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.drawing.Page;

public interface AccessorAnnotation {
    void setScale(int value);

    void setSmoothing(boolean value);

    void setHighlight(boolean value);

    void setPageIndex(int value);

    void setState(int value);

    void addPageData(byte[] strip);

    void moveBy(float x, float y);

    void clearAll();

    void purgeUnused();

    void removeCurrentPage();

    Page getPage(int pageIndex);
}

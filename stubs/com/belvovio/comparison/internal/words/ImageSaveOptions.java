// Stand-in for the word-processing engine's options for saving a page as an image: the format
// (SaveFormat codes 101 PNG, 102 BMP, 104 JPEG), the resolution and the page.
package com.belvovio.comparison.internal.words;

public class ImageSaveOptions {
    private final int saveFormat;
    private float horizontalResolution = 96;
    private float verticalResolution = 96;
    private int pageIndex;

    public ImageSaveOptions(int saveFormat) {
        this.saveFormat = saveFormat;
    }

    public int getSaveFormat() {
        return saveFormat;
    }

    public float getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(float value) {
        horizontalResolution = value;
    }

    public float getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(float value) {
        verticalResolution = value;
    }

    /** The 0-based page to render. */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }
}

package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Original document size.
 *
 */
public class OriginalSize {

    /**
     * Both start at 0. ComparisonSettings sets the height to 877 and the width to 620, and the
     * height is read back through getHeigth.
     */
    private int width;
    private int height;

    /**
     * Gets width of the document.
     *
     * @return int
     */
    @Public
    public final int getWidth() {
        return width;
    }

    /**
     * Sets width of document.
     *
     */
    @Public
    public final void setWidth(int originalWidth) {
        this.width = originalWidth;
    }

    /**
     * Gets height of original document.
     *
     * @return int
     */
    @Public
    public final int getHeigth() {
        return height;
    }

    /**
     * Sets height of the document.
     *
     * @param originalHeigth
     */
    @Public
    public final void setHeight(int originalHeigth) {
        this.height = originalHeigth;
    }

}

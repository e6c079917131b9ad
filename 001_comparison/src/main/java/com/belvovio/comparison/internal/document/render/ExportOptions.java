/*
 * Holds image export settings: JPEG quality held within 1..100, an image compression value, page
 * margins chosen for the default locale, and a page layout derived from those margins.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.core.render.base.globalization.Lcid;

public final class ExportOptions extends ImageSaveOptions {

    private int imageCompression;

    private int jpegQuality;

    private PageLayout pageLayout;

    private ItemStyle pageMargins;

    public ExportOptions() {
        super(6);

        // Margins must be set first, because the layout built next reads the height of the
        // margins' location.
        setPageMargins(LocaleResolver.pickLocale(Lcid.defaultLcid()));
        setPageLayout(new ScaledSizeOptions(getPageMargins().getLocation().getHeight()));

        setJpegQuality(90);

        setImageCompression(0);
    }

    public final int getImageCompression() {
        return imageCompression;
    }

    public final void setImageCompression(int value) {
        imageCompression = value;
    }

    public final int getJpegQuality() {
        return jpegQuality;
    }

    public final void setJpegQuality(int value) {
        // Clamps to 1..100: 0 becomes 1, 150 becomes 100, and 75 stays 75.
        jpegQuality = Math.min(Math.max(1, value), 100);
    }

    public PageLayout getPageLayout() {
        return pageLayout;
    }

    public void setPageLayout(PageLayout value) {
        pageLayout = value;
    }

    public ItemStyle getPageMargins() {
        return pageMargins;
    }

    public void setPageMargins(ItemStyle value) {
        if (value == null)
            throw new IllegalArgumentException("value");
        pageMargins = value;
    }

}

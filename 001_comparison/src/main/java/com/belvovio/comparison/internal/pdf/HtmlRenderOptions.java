/*
 * Holds the settings for rendering an HTML document: page layout, encoding, CSS, flags and page,
 * crop and media sizes. The constructor sets the export format to HTML, turns flattening and auto
 * size on, and installs a new PageSettings as resource loader. HtmlFragmentAppearance.renderTo
 * sets the three sizes and the owning page before passing the options to the converter.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Size;

/**
 Provides options that control how the html document is rendered.
 */
public final class HtmlRenderOptions extends ConversionSettings {

    /**
     * Print unless changed; only a getter is offered here.
     */
    private PageLayout pageMode = PageLayout.Print;

    /**
     Gets the page layout. Default is Print.
     */
    public PageLayout getPageMode() {
        return pageMode;
    }

    private String inputEncoding;

    /**
     Gets the encoding used for html document.
     */
    public String getInputEncoding() {
        return inputEncoding;
    }

    private boolean autoSize;

    boolean isAutoSize() {
        return autoSize;
    }

    void setAutoSize(boolean value) {
        autoSize = value;
    }

    /**
     * Package-visible field, so code in this package can set the CSS directly; getCss only reads
     * it.
     */
    String css;

    public String getCss() {
        return css;
    }

    private boolean embedFonts2;

    /*
     Gets a value indicating whether fonts should be embedded.
    */

    public final boolean isEmbedFonts2() {
        return embedFonts2;
    }

    private boolean flatten;

    public final boolean isFlatten() {
        return flatten;
    }

    public final void setFlatten(boolean value) {
        flatten = value;
    }

    private int zoom;

    /**
     Zoom factor
     */
    public final int getZoom() {
        return zoom;
    }

    private boolean compressed;

    public final boolean isCompressed() {
        return compressed;
    }

    private ConversionSettings.ResourceLoader markupOutputMode;

    public ConversionSettings.ResourceLoader getMarkupOutputMode() {
        return markupOutputMode;
    }

    /**
     * The field initialiser for pageMode has already run by now; these calls set the remaining
     * defaults.
     */
    public HtmlRenderOptions() {
        format = ExportFormat.HTML;
        setFlatten(true);
        setAutoSize(true);
        setResourceLoader(new PageSettings());
    }

    private PageSettings resourceLoader;

    public PageSettings getResourceLoader() {
        return resourceLoader;
    }

    public void setResourceLoader(PageSettings value) {
        resourceLoader = value;
    }

    /**
     * Set by HtmlFragmentAppearance.renderTo from the target width and height, in points.
     */
    private Size pageSize;

    Size getPageSize() {
        return pageSize;
    }

    void setPageSize(Size value) {
        pageSize = value;
    }

    private Size cropSize;

    Size getCropSize() {
        return cropSize;
    }

    void setCropSize(Size value) {
        cropSize = value;
    }

    /**
     * Only a setter exists for the media size; renderTo sets it to the same value as the crop
     * size.
     */
    private Size mediaSize;

    void setMediaSize(Size value) {
        mediaSize = value;
    }
}

package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.runtime.system.css.CssParser;

/**
 * <p>The class that represents additional HTML document loading options.</p>
 */
public final class HtmlLoadOptions extends Element2 {
    /**
     * <p>The input encoding.</p>
     */
    private String inputEncoding;
    public String getInputEncoding() {
        return this.inputEncoding;
    }

    /**
     * Defaults to true.
     */
    private boolean preserveLayout = true;

    boolean isPreserveLayout() {
        return preserveLayout;
    }

    void setPreserveLayout(boolean value) {
        preserveLayout = value;
    }

    /**
     * Null until something assigns it.
     */
    private String basePath = null;
    /**
     * <p>Returns the base path.</p>
     */
    public String getBasePath() {
        return this.basePath;
    }

    public CssParser styleSheet;
    public Element2.StyleSheets resources;
    /**
     * <p>Initializes a new instance of the {@code HtmlLoadOptions} class.</p>
     */
    public HtmlLoadOptions() {
        super();
        reusability = 1;
    }

    /**
     * Created with the object and never reassigned here, so getPageSettings never returns null.
     */
    private PageSize pageSettings = new PageSize();

    public PageSize getPageSettings() {
        return pageSettings;
    }
}

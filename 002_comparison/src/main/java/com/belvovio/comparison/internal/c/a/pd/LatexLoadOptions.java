/*
 * Holds the settings used to load LaTeX: font names, a resource loading callback wrapped in a
 * ResourceLoadingHandler, a warning callback, a temp-file flag and the page dimensions that
 * LatexFragment sets before loading. Dimensions are copied on both set and get, so no caller
 * shares the stored PageSize2.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.PageSize2;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.IResourceLoader;

public final class LatexLoadOptions extends LoadOptions {
    private ResourceLoadingHandler resourceLoadingHandler;
    private WarningCallback warningCallback;
    private String textFontName;
    private String mathFontName;
    private String specSymbolsFontName;
    /**
     * Defaults to true.
     */
    private boolean useTempFile = true;
    private PageSize2 dimensions = new PageSize2();

    public LatexLoadOptions() {
        this.loadFormat = 7;
    }

    public String getTextFontName() {
        return this.textFontName;
    }

    public IResourceLoadingCallback getResourceLoadingCallback() {
        // Unwraps the callback from its handler and returns null until one has been set.
        return this.resourceLoadingHandler != null ? this.resourceLoadingHandler.callback : null;
    }

    public void setResourceLoadingCallback(IResourceLoadingCallback value) {
        // Each call replaces the handler with a new one wrapping value, including when value is
        // null.
        this.resourceLoadingHandler = new ResourceLoadingHandler(value);
    }

    IResourceLoader getResourceLoadingWrapper() {
        // Returns the handler itself, typed as IResourceLoader for internal loading code.
        return this.resourceLoadingHandler;
    }

    public WarningCallback getWarningCallback() {
        return this.warningCallback;
    }

    public String getMathFontName() {
        return this.mathFontName;
    }

    public String getSpecSymbolsFontName() {
        return this.specSymbolsFontName;
    }

    public final boolean getUseTempFile() {
        return this.useTempFile;
    }

    PageSize2 getDimensions() {
        return this.dimensions.copy();
    }

    void setDimensions(PageSize2 value) {
        this.dimensions = value.copy();
    }
}

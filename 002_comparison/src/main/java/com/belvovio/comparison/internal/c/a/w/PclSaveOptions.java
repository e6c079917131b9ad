package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies options that control how a document is saved to the PCL format.
 */
public class PclSaveOptions extends FixedPageSaveOptions {
    private boolean rasterizeTransformedElements = true;
    private com.belvovio.comparison.internal.c.a.w.internal.FontConfig fontSettings = new com.belvovio.comparison.internal.c.a.w.internal.FontConfig();
    private String fallbackFontName = "Arial";

    /**
     * Gets the format in which the document will be saved if this object is used as SaveOptions.
     */
    @Override
    public int getSaveFormat() {
        return 48;
    }

    /**
     * Specifies whether to rasterize elements like 3D effects and transparent images and shapes.
     * Default value of this property is true.
     */
    public boolean getRasterizeTransformedElements() {
        return rasterizeTransformedElements;
    }

    /**
     * Creates the internal rendering options for the given document.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.MetafileRenderer createRenderingOptions(Document document) {
        com.belvovio.comparison.internal.c.a.w.internal.MetafileRenderer result = new com.belvovio.comparison.internal.c.a.w.internal.MetafileRenderer(document.getCore());
        // Metafile options are resolved against the given document on every call, together with
        // the current optimize-output flag.
        result.setMetafileOptions(getMetafileRenderingOptions().resolve(document, getOptimizeOutput()));
        // Rasterizing defaults to true, and this class has no setter for it.
        result.setRasterizeTransformedElements(getRasterizeTransformedElements());
        result.setFontSettings(fontSettings);
        result.setFallbackFontName(fallbackFontName);
        return result;
    }

}

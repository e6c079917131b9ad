package com.belvovio.comparison.internal.lib.rendering.cad.options.svg;

/**
 * Callback used while saving an SVG document.
 */
public interface SvgCallback {
    /**
     * @param imageData    The raster image data
     * @param format       The raster format
     * @param encodingType The encoding type
     * @param update       The update flag, passed as a one-element array
     * @return The resulting string
     */
    String renderDocument(byte[] imageData, RasterFormat format, String encodingType, boolean[] update);

    /**
     * Applies the font settings.
     */
    void applyFontSettings(FontSettings fontSettings);

    /**
     * Invoked when svg document data is ready
     *
     * @param svgData        The svg document data
     * @param documentGuid   The document GUID
     * @return The resulting string
     */
    String onSvgDocumentReady(byte[] svgData, String documentGuid);
}

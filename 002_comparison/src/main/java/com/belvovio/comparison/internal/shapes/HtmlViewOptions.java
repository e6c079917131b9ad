package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.NullExternalStorage;

/**
 * Holds and maintains options to customize rendering of a document into html
 * format
 */
public class HtmlViewOptions extends RenderingOptionsBase implements HtmlOptions {
    /**
     * Stored as int but returned as byte, so values must stay within 0 to 127 to come back
     * unchanged.
     */
    private int jpegQuality = 85;
    private boolean showHiddenSlides;
    private HtmlTemplate template = null;
    private StyleSheet styleSheet = null;
    /**
     * Always NullExternalStorage.INSTANCE, since the field is final.
     */
    private final ResourceLoader resourceLoader = NullExternalStorage.INSTANCE;

    /**
     * Gets value indicating whether content of hidden slides should be
     * rendered. Default is false.
     */
    public final boolean getShowHiddenSlides() {
        return showHiddenSlides;
    }

    /**
     * Shared by every instance; created with no version and with hideHtmlTags set.
     */
    private static final HtmlTemplate defaultTemplate = HtmlTemplate.create(null, true);

    /**
     * Gets the custom template of html document, or the default one
     */
    HtmlTemplate getTemplate() {
        // Falls back to the shared default when no custom template is set.
        return (template != null) ? template : defaultTemplate;
    }

    private static final StyleSheet defaultStyleSheet = StyleSheet.create(new RenderingOptions());

    /**
     * Gets the custom stylesheet of this document.
     */
    public StyleSheetType getStyleSheet() {
        // Null when no custom stylesheet is set; getStyleSheetOrDefault falls back to the shared
        // default.
        return styleSheet;
    }

    /**
     * Returns current html stylesheet
     */
    StyleSheet getStyleSheetOrDefault() {
        return (styleSheet != null) ? styleSheet : defaultStyleSheet;
    }

    /**
     * Gets resource loader to load external resources.
     */
    ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    /**
     * Gets quality of images in jpeg format.
     */
    public byte getJpegQuality() {
        return (byte) jpegQuality;
    }
}

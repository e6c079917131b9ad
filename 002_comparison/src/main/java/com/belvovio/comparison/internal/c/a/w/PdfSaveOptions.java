package com.belvovio.comparison.internal.c.a.w;

/**
 * Specifies options that control how a document is converted to the PDF format.
 */
public class PdfSaveOptions extends FixedPageSaveOptions implements Cloneable {

    /**
     * Initializes a new instance of the PdfSaveOptions class.
     */
    public PdfSaveOptions() {
        super();
        renderOptions = new com.belvovio.comparison.internal.c.a.w.internal.RenderOptions();
        textCompression = 1;
        fontEmbeddingMode = 0;
        customPropertiesExport = 0;
        zoomBehavior = 0;
        imageCompression = 0;
        // Outline and downsample options are created here, so createInternalSaveOptions can
        // dereference them without null checks.
        outlineOptions = new OutlineOptions();
        downsampleOptions = new DownsampleOptions();
        pageMode = 1;
        imageColorSpaceExportMode = 0;
        escapeUri = true;
        headerFooterBookmarksExportMode = 2;
        // Quality is set last, after super(), so 100 replaces whatever the base constructor set.
        setJpegQuality(100);
    }

    /**
     * Gets the format in which the document will be saved if this object is used as SaveOptions.
     */
    @Override
    public int getSaveFormat() {
        return 40;
    }

    private OutlineOptions outlineOptions;
    /**
     * Gets the outline options.
     */
    public OutlineOptions getOutlineOptions() {
        return this.outlineOptions;
    }

    /**
     * Provides access to digital signature.
     */
    private PdfDigitalSignatureDetails digitalSignature;

    /**
     * Returns whether outlines are created for headings in tables.
     */
    @Override
    final boolean getCreateOutlinesForHeadingsInTables() {
        // The flag lives in the outline options, so that object is its only source.
        return getOutlineOptions().getCreateOutlinesForHeadingsInTables();
    }

    /**
     * Determines the jpeg quality ranging within 0 - 100.
     */
    @Override
    public int getJpegQuality() {
        return super.getJpegQuality();
    }

    /**
     * Setter.
     */
    @Override
    public void setJpegQuality(int value) {
        super.setJpegQuality(value);
    }

    /**
     * Gets a value indicating whether a document preserves the form fields of the original Word document.
     * <p>Default value is false.</p>
     */
    public boolean getPreserveFormFields() {
        return preserveFormFields;
    }

    private boolean preserveFormFields;

    /**
     * Gets a value indicating whether a document creates hyperlinks for all links to footnotes and endnotes in the document.
     * <p>Default value is false.</p>
     */
    public boolean getCreateNoteHyperlinks() {
        return createNoteHyperlinks;
    }

    private boolean createNoteHyperlinks;

    /**
     * Gets a value indicating whether all properties of a document are exported when saving to PDF.
     */
    public int getCustomPropertiesExport() {
        return customPropertiesExport;
    }

    private int customPropertiesExport;

    /**
     * Gets the zoom behavior that is used when the document is displayed.
     */
    public int getZoomBehavior() {
        return zoomBehavior;
    }

    private int zoomBehavior;

    /**
     * Gets a zoom factor that is used when the document is displayed.
     * The property is used only when a zoom behavior is set.
     */
    public int getZoomFactor() {
        return zoomFactor;
    }

    private int zoomFactor;

    /**
     * Gets a value determining how to process images.
     */
    public int getImageCompression() {
        return imageCompression;
    }

    /**
     * Sets a value determining how to process images.
     *
     * @param value the image compression mode.
     */
    public void setImageCompression(int value) {
        // The value is stored without a check; it is converted only when createInternalSaveOptions
        // runs.
        imageCompression = value;
    }

    private int imageCompression;

    /**
     * Gets a value indicating whether to apply printing settings optimized for booklets.
     */
    public boolean getUseBookFoldPrintingSettings() {
        return useBookFoldPrintingSettings;
    }

    private boolean useBookFoldPrintingSettings;

    /**
     * Gets downsample options for increasing saving performance and/or decreasing the document size.
     */
    public DownsampleOptions getDownsampleOptions() {
        return downsampleOptions;
    }

    private DownsampleOptions downsampleOptions;

    /**
     * Gets a value specifying in what mode document will be opened.
     */
    public int getPageMode() {
        return pageMode;
    }

    private int pageMode;

    /**
     * Gets image color space export mode.
     */
    public int getImageColorSpaceExportMode() {
        return imageColorSpaceExportMode;
    }

    private int imageColorSpaceExportMode;

    /**
     * Not a part of public API.
     */
    final boolean shouldCreateOutlines() {
        // True if either the render options ask for outlines or createOutlinesForHeadings is set.
        return renderOptions.shouldUseOutlines() || createOutlinesForHeadings;
    }

    /**
     * Returns the base mode when DML effects are supported, otherwise 1.
     */
    @Override
    public int getDmlEffectsRenderingMode() {
        // When the render options do not support DML effects, mode 1 is returned whatever the base
        // setting is.
        if (renderOptions.isDmlEffectsSupported()) {
            return super.getDmlEffectsRenderingMode();
        }
        return 1;
    }

    /**
     * Gets a value determining the way headers and footers are exported to PDF.
     */
    public int getHeaderFooterBookmarksExportMode() {
        return headerFooterBookmarksExportMode;
    }

    private int headerFooterBookmarksExportMode;

    /**
     * Not a part of public API.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.RenderOptions getRenderOptions() {
        return renderOptions;
    }

    private com.belvovio.comparison.internal.c.a.w.internal.RenderOptions renderOptions;
    private int textCompression;
    private boolean embedFullFonts;
    private PdfEncryptionDetails encryptionDetails;
    private int fontEmbeddingMode;
    private boolean useCoreFonts;
    private boolean openHyperlinksInNewWindow;
    private boolean createOutlinesForHeadings;
    private boolean preblendImages;
    private boolean displayDocTitle;
    private boolean escapeUri;
    private boolean additionalTextPositioning;
    private boolean interpolateImages;

    /**
     * Not a part of public API.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.PdfOptions createInternalSaveOptions(Document document) {
        final com.belvovio.comparison.internal.c.a.w.internal.PdfOptions result = new com.belvovio.comparison.internal.c.a.w.internal.PdfOptions(document.getCore());
        result.apply(getOutlineOptions().toCoreOptions());
        result.setTextCompression(RevisionAcceptor.toTextCompression(textCompression));
        result.apply(renderOptions);
        result.setJpegQuality(getJpegQuality());
        result.apply(getDownsampleOptions().toCoreOptions());
        result.setEmbedFullFonts(embedFullFonts);
        result.setFontEmbeddingMode(RevisionAcceptor.toFontEmbeddingMode(fontEmbeddingMode));
        result.setUseCoreFonts(useCoreFonts);
        result.setCustomPropertiesExport(RevisionAcceptor.toCustomPropertiesExport(getCustomPropertiesExport()));
        // Metafile options are resolved for each document being saved, not once per options
        // object.
        result.setMetafileOptions(getMetafileRenderingOptions().resolve(document, getOptimizeOutput()));
        result.setOpenHyperlinksInNewWindow(openHyperlinksInNewWindow);
        result.setPageMode(RevisionAcceptor.toPageMode(getPageMode()));
        result.setShouldCreateOutlines(shouldCreateOutlines());
        result.setImageColorSpaceExportMode(RevisionAcceptor.toImageColorSpaceExportMode(getImageColorSpaceExportMode()));
        result.setPreblendImages(preblendImages);
        result.setDisplayDocTitle(displayDocTitle);
        result.setEscapeUri(escapeUri);
        result.setAdditionalTextPositioning(additionalTextPositioning);
        result.setInterpolateImages(interpolateImages);

        // Encryption and signature are added only when set; an unknown encryption algorithm throws
        // here.
        if(encryptionDetails != null) {
            result.apply(encryptionDetails.createEncryptionOptions());
        }

        if(digitalSignature != null) {
            result.apply(digitalSignature.toSignatureOptions());
        }

        // Zoom settings are applied only for a non-zero behavior; otherwise the zoom factor is
        // ignored.
        if(getZoomBehavior() != 0) {
            result.setZoomEnabled(true);
            result.setZoomBehavior(RevisionAcceptor.toZoomBehavior(zoomBehavior));
            // Converts a percentage to a float scale: 150 becomes 1.5f. The float divisor keeps 75
            // from truncating to 0, and an unset factor gives 0f.
            result.setZoomFactor(getZoomFactor() / 100f);
        }

        result.setImageCompression(RevisionAcceptor.toImageCompression(getImageCompression()));
        // Wrapped on each call, so warnings reach the callback of the document being saved.
        result.apply(new WarningCallbackWrapper(document.getWarningCallback()));

        return result;

    }

}

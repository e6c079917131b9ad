package com.belvovio.comparison.internal.c.a.w;

import com.belvovio.comparison.internal.c.a.w.internal.XpsRenderer;

/**
 * Allows to set some options for generating XPS document. <br/>
 */
public class XpsSaveOptions extends FixedPageSaveOptions {
    /**
     * Holds only 41 or 46, because every constructor passes through checkAndSetSaveFormat before
     * storing.
     */
    private int saveFormat;
    private OutlineOptions outlineOptions = new OutlineOptions();
    private boolean useBookFoldPrintingSettings;

    /**
     * Initializes a new instance of the  {@link XpsSaveOptions} class. <br/>
     */
    public XpsSaveOptions() {
        // 41 is the default format code, and checkAndSetSaveFormat accepts it.
        this(41);
    }

    /**
     * Initializes a new instance of the {@link XpsSaveOptions} class. <br/>
     *
     * @param saveFormat SaveFormat parameter.
     */
    public XpsSaveOptions(int saveFormat) {
        // Throws IllegalArgumentException for any code other than 41 or 46.
        checkAndSetSaveFormat(saveFormat);
    }

    /**
     * Gets the format in which the document will be saved. <br/>
     *
     * @return format in which the document will be saved.
     */
    @Override
    public int getSaveFormat() {
        return saveFormat;
    }

    /**
     * Check save format.
     *
     * @param value Format document
     */
    private void checkAndSetSaveFormat(int value) {
        // Only these two codes are stored; any other value is rejected, so getSaveFormat never
        // returns anything else.
        switch (value) {
            case 41:
            case 46:
                this.saveFormat = value;
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
    }

    /**
     * Gets a value determining how Outlines (Bookmarks in Microsoft Word) are generated. <br/>
     *
     * @return {@link OutlineOptions} value.
     */
    public OutlineOptions getOutlineOptions() {
        return outlineOptions;
    }

    /**
     * Gets a value determining whether to create outlines for heading elements in tables.
     *
     * @return true - to create outlines for headings in tables; otherwise, false.
     */
    @Override
    final boolean getCreateOutlinesForHeadingsInTables() {
        return getOutlineOptions().getCreateOutlinesForHeadingsInTables();
    }

    /**
     * Gets a value indicating whether to render a document using book fold printing settings. <br/>
     *
     * @return To use book fold printing settings; otherwise, false.
     */
    public boolean getUseBookFoldPrintingSettings() {
        return useBookFoldPrintingSettings;
    }

    /**
     * Creates instance of XPS renderer for the given document. <br/>
     *
     * @param document The document to be rendered.
     * @return The instance of XPS renderer.
     */
    final XpsRenderer createXpsRenderer(Document document) {
        // Every renderer setting is read from this options object and the document at creation
        // time.
        XpsRenderer renderer = new XpsRenderer(document.getSettings());

        renderer.setOutlineSettings(outlineOptions.getOutlineSettings());
        renderer.setMetafileOptions(getMetafileRenderingOptions().getRenderingOptions(document, getOptimizeOutput()));
        // Book fold printing is enabled on the renderer according to the useBookFoldPrintingSettings option.
        renderer.setUseBookFoldPrintingSettings(getUseBookFoldPrintingSettings());
        renderer.setWarningCallback(new WarningCallbackWrapper(document.getWarningCallback()));
        renderer.setJpegQuality(getJpegQuality());

        return renderer;
    }
}

package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.document.EngineDocument;

import java.io.OutputStream;

/**
 * Represents base class for save options.
 */
public class SaveOptions {
    /**
     * Contains a reference to the stream where the document will be saved.
     */
    OutputStream outputStream = null;
    /**
     * Format the document is saved in.
     */
    private int format;
    /**
     * File type the document is saved as.
     */
    private int outputType;
    /**
     * Specifies if and how document should be opened in the PDF reader.
     */
    private int pageMode = 0;
    /**
     * Static and never assigned in this class, so it stays null unless other package code sets it.
     */
    private static SaveOptions defaultInstance = null;
    /**
     * The associated document.
     */
    private EngineDocument document;
    /**
     * The document reference.
     */
    private PdfDocument documentInfo;
    /**
     * Indicates if document should be saved incrementally.
     */
    private boolean incremental;

    /**
     * Indicates if we should align text when it is possible.
     */
    private boolean alignText = false;

    /**
     * How symbols of unsupported fonts are processed.
     */
    private int puaTextProcessingStrategy;
    /**
     * Indicates that the PUA text processing strategy was set manually.
     */
    boolean puaStrategySet = false;
    /**
     * Text align strategy.
     */
    public byte AlignStrategy;

    /**
     * Gets type of document to save.
     */
    public int getFormat() {
        return format;
    }

    /**
     * Indicates whether text fragments should be aligned during conversion to the PDF.
     */
    public boolean getAlignText() {
        return alignText;
    }

    /**
     * Gets whether PUA-symbols in unsupported fonts should cause an exception, be fixed or saved in original.
     */
    public int getPuaTextProcessingStrategy() {
        return puaTextProcessingStrategy;
    }

    /**
     * Sets whether PUA-symbols in unsupported fonts should cause an exception, be fixed or saved in original.
     */
    public void setPuaTextProcessingStrategy(int value) {
        // Records that the strategy was chosen explicitly, so an explicit value equal to the
        // default can still be told apart from an unset one.
        puaTextProcessingStrategy = value;
        puaStrategySet = true;
    }

    /**
     * Initialize this save options.
     *
     * @param document2    Associated document
     * @param document     The document.
     * @param incremental2 Whether the document is saved incrementally.
     */
    void initialize(EngineDocument document2, PdfDocument document, boolean incremental2) {
        // The constructor does not bind a document. These fields stay null until initialize is
        // called.
        this.document = document2;
        this.documentInfo = document;
        this.incremental = incremental2;
    }

    /**
     * Initializes a new instance of the SaveOptions class with the specified type of document to save.
     *
     * @param format     Format the document is saved in.
     * @param outputType File type the document is saved as.
     */
    public SaveOptions(int format, int outputType) {
        // The page mode keeps its default of 0 and text alignment stays off.
        this.format = format;
        this.outputType = outputType;
    }
}

package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Extends IDisposable and redeclares dispose, which releases the resources held by the document.
 */
public interface IDocument extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable {

    boolean isPdfaCompliant();

    /**
     * @return The native PDF document.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument getEngineDoc();

    /**
     * @return The collection of pages.
     */
    PageCollection getPages();

    /**
     * @return The outline collection
     */
    OutlineCollection getOutlines();

    /**
     * Gets the document actions.
     * @return The document actions.
     */
    DocumentActionCollection getActions();

    /**
     * Returns the <see cref="Form"/> for the loaded document.
     */
    Form getForm();

    /**
     * Gets the embedded files.
     * @return The embedded files
     */
    EmbeddedFileCollection getEmbeddedFiles();

    /**
     * Gets the text reading direction of the document.
     */
    int getDirection();

    /**
     * @return The name of the file, if any.
     */
    String getFileName();

    /**
     * @return PageInfo
     */
    PageInfo getPageInfo();

    /**
     * @return DocumentInfo
     */
    DocumentInfo getInfo();

    /**
     * @return Metadata
     */
    Metadata getMetadata();

    /**
     * Gets the logical structure tree root.
     */
    RootElement getLogicalStructure();


    /**
     * Processes the paragraphs of the document.
     */
    void processParagraphs();

    /**
     * Saves the document into a stream.
     * @param stream Stream of a document file.
     */
    void save(OutputStream stream);

    /**
     * Saves the document into a file.
     * @param filePath Path of a document file.
     */
    void save(String filePath);

    void flatten();

    void decrypt();

    int getPermissions();

    boolean isEncrypted();

    /**
     * Saves the document.
     */
    void save();

    /**
     * Takes the save options as an int code rather than as an options object.
     */
    void save(OutputStream stream, int saveOptions);

    Id getId();

    void resumeUpdate();

    /**
     * Releases all resources used by the <see cref="Document"/> object.
     */
    @Override
    void dispose();

    Copier getDefaultCopier();

    /**
     * Optimize document resources
     */
    void optimizeResources();

    /**
     * Minimize memory usage
     */
    void freeMemory();

    /**
     * Uses the library's own Stream type instead of java.io streams, unlike the save overloads.
     */
    boolean convertInternal(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream stream, int format, int sz);

    boolean isAbsentFontTryToSubstitute();

    /**
     * Setter without a matching getter in this interface.
     */
    void setConvertMetadataAndCatalogOnly(boolean value);
}

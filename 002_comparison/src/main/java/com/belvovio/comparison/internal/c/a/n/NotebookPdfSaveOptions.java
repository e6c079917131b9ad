package com.belvovio.comparison.internal.c.a.n;

/**
 * Options describing how to convert OneNote notebook to PDF.
 */
public class NotebookPdfSaveOptions extends NotebookSaveOptionsGeneric<PdfSaveOptions> {
    /**
     * Initializes a new instance of the NotebookPdfSaveOptions class.
     */
    public NotebookPdfSaveOptions() {
        // Sets the PDF options at construction, so the document save options are not null by
        // default.
        super.setDocumentSaveOptions(new PdfSaveOptions());
    }
}

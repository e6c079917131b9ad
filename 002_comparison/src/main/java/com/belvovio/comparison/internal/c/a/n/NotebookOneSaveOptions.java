package com.belvovio.comparison.internal.c.a.n;

/**
 * Options describing how to save OneNote notebook in One format.
 */
public class NotebookOneSaveOptions extends NotebookSaveOptionsGeneric<OneSaveOptions> {
    /**
     * Initializes a new instance of the NotebookOneSaveOptions class.
     */
    public NotebookOneSaveOptions() {
        // Sets the One-format options at construction, so the document save options are not null
        // by default.
        super.setDocumentSaveOptions(new OneSaveOptions());
    }
}

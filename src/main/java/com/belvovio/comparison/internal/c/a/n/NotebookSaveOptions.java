package com.belvovio.comparison.internal.c.a.n;

/**
 * Common settings for saving OneNote notebook.
 */
public abstract class NotebookSaveOptions {
    private boolean flatten;

    /**
     * Initializes a new instance of the NotebookSaveOptions class.
     */
    protected NotebookSaveOptions() {
        // Notebooks are not flattened on saving unless set otherwise.
        setFlatten(false);
    }

    /**
     * Sets whether the notebook is flattened on saving.
     */
    public void setFlatten(boolean value) {
        flatten = value;
    }
}

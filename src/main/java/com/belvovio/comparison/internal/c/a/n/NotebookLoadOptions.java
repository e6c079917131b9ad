package com.belvovio.comparison.internal.c.a.n;

/**
 * Provides optional parameters for loading notebooks.
 */
public class NotebookLoadOptions {
    /**
     * Instant and deferred loading share this one flag; each is the negation of the other.
     */
    private boolean instantLoading;

    /**
     * Initializes a new instance of the NotebookLoadOptions class.
     */
    public NotebookLoadOptions() {
        setInstantLoading(false);
        // The second call wins: after construction instant loading is true and deferred loading is
        // false.
        setDeferredLoading(false);
    }

    /**
     * Gets whether the notebook is loaded instantly.
     */
    public boolean getInstantLoading() {
        return instantLoading;
    }

    /**
     * Sets whether the notebook is loaded instantly.
     */
    public void setInstantLoading(boolean value) {
        instantLoading = value;
    }

    /**
     * Gets whether loading is deferred; the opposite of instant loading.
     */
    public final boolean getDeferredLoading() {
        return !getInstantLoading();
    }

    /**
     * Sets whether loading is deferred; the opposite of instant loading.
     */
    public final void setDeferredLoading(boolean value) {
        setInstantLoading(!value);
    }
}

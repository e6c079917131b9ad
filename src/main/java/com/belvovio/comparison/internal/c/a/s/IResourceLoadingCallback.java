package com.belvovio.comparison.internal.c.a.s;

/**
 Allows to receive resource loading callbacks.*/
public interface IResourceLoadingCallback {
    /**
     * Returns an int result code for each resource loading event.
     */
    int resourceLoading(IResourceLoadingArgs args);
}

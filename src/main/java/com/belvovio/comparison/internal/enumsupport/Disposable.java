package com.belvovio.comparison.internal.enumsupport;

/**
 * Implemented by objects that hold resources which must be released through dispose.
 */
public interface Disposable {

    /**
     * Releases the resources used by this object.
     */
    void dispose();

}

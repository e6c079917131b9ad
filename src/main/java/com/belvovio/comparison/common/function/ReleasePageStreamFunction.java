package com.belvovio.comparison.common.function;

import java.io.OutputStream;

/**
 * Releases the stream that a page preview was written to.
 */
@FunctionalInterface
public interface ReleasePageStreamFunction {

    /**
     * @param pageNumber   the number of the page
     * @param outputStream the stream the page preview was written to
     */
    void invoke(int pageNumber, OutputStream outputStream);
}

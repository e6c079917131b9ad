package com.belvovio.comparison.common.function;

import java.io.OutputStream;

/**
 * Creates the stream that a page preview is written to.
 */
@FunctionalInterface
public interface CreatePageStreamFunction {

    /**
     * @param pageNumber the number of the page
     * @return the stream the page preview is written to
     */
    OutputStream invoke(int pageNumber);
}

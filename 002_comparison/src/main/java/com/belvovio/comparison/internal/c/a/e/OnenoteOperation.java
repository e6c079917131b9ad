package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.DateTimeOffset;

/**
 * Represents the operations applied to the Onenote file.
 */
public class OnenoteOperation {
    /**
     * Time of creation of the operation.
     */
    private DateTimeOffset createdTime = new DateTimeOffset();

    /**
     * Time of modification of the operation.
     */
    private DateTimeOffset modifiedTime = new DateTimeOffset();
}

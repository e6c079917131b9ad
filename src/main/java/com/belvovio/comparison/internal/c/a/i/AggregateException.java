package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.c.a.ms.System.Exception;

public class AggregateException extends Exception {
    /**
     * Implicitly calls the no-argument superclass constructor; a null array causes no error.
     */
    public AggregateException(Throwable[] innerExceptions) {
        // The inner exceptions are not kept.
    }

}

package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

/**
 * The class that represents several errors that occur during application execution.

 */
@com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.annotations.ObfuscatedMarker()
public class AggregateException extends com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {

    private final Throwable[] innerExceptions;

    /**
     * Initializes a new instance of the AggregateException class with references to the inner exceptions that are the cause of this exception.

     *
     * @param innerExceptions The exceptions that are the cause of the current exception.
     */
    public AggregateException(Throwable[] innerExceptions) {
        // The array is kept by reference without a copy, so later changes by the caller show
        // through. A null array is stored as is.
        this.innerExceptions = innerExceptions;
    }
}

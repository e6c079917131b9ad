package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.OutOfMemoryException;

/**
 * Is thrown, when storage you wanted to allocate can not allocated.
 */
@SuppressWarnings("CheckStyle")
public class LimitMemoryException extends OutOfMemoryException {
    /**
     * Defaults to 1. Constructors without a factor leave it at 1, so a reader cannot tell an
     * explicit 1 from an unset one.
     */
    private long reduceMemoryFactor = 1;
    public LimitMemoryException(String message) {
        super(message);
    }

    public LimitMemoryException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Memory limit exception.
     *
     * @param message             - exception message.
     * @param reduceMemoryFactor- memory reduction factor.
     */
    public LimitMemoryException(String message, long reduceMemoryFactor) {
        // No check is made on the factor; zero or negative values are stored as given.
        super(message);
        this.reduceMemoryFactor = reduceMemoryFactor;
    }

    /**
     * The factor is taken as int here and widened to long, so values beyond the int range need the
     * (String, long) overload or the setter.
     */
    public LimitMemoryException(String message, Throwable cause, int reduceMemoryFactor) {
        super(message, cause);
        this.reduceMemoryFactor = reduceMemoryFactor;
    }

    /**
     * Get memory reduction factor.
     *
     * @return - memory reduction factor.
     */
    public  long getReduceMemoryFactor() {
        return this.reduceMemoryFactor;
    }

    /**
     * Set memory reduction factor.
     * @param reduceMemoryFactor- memory reduction factor.
     */
    public  void setReduceMemoryFactor(long reduceMemoryFactor) {
        // Mutable after construction, so a handler can change the factor before rethrowing.
        this.reduceMemoryFactor = reduceMemoryFactor;
    }
}

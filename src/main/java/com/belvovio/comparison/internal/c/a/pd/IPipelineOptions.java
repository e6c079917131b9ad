package com.belvovio.comparison.internal.c.a.pd;

/**
 * Options for batched processing.
 */
public interface IPipelineOptions {
    /**
     * Gets the batch size.

     *
     * @return the batch size
     */
    int getBatchSize();
}

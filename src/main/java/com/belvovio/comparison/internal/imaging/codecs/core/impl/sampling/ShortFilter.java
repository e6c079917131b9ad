package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

/**
 * Applies filter based on number of samples to apply and filter range.
 */
public interface ShortFilter{

    /**
     * Works in place on numSamples shorts from index, in rows of filterRange.
     */
    void filterShorts(short[] pixels, int index, int numSamples, int filterRange);
}

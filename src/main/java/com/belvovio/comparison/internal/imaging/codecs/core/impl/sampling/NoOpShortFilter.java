/*
 * Leaves the buffer untouched; ComponentSamplers assigns it to components already at full
 * sampling.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

public class NoOpShortFilter implements ShortFilter {

    @Override
    public final void filterShorts(short[] pixels, int index,
                                   int numSamples, int filterRange) {
        // Do nothing.
    }

}

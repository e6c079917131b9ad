package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

/**
 * Component Sampler.
 */
public interface Sampler {

}

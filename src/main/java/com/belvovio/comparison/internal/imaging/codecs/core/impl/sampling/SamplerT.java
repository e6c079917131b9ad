package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

/**
 * Component Channel Sampler.
 */
public class SamplerT implements Sampler {
}

/*
 * Declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

public class SamplingBase {
}

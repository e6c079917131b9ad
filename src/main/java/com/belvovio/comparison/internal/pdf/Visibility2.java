package com.belvovio.comparison.internal.pdf;

/**
 * Answers one yes-or-no availability question through isAvailable.
 */
public interface Visibility2
{
	boolean isAvailable();
}

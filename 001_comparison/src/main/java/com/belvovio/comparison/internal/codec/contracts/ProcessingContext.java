package com.belvovio.comparison.internal.codec.contracts;

import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ImageContext;

/**
 * Adds no members of its own; it only gives ImageContext a name in this package.
 */
public interface ProcessingContext extends ImageContext
{
}

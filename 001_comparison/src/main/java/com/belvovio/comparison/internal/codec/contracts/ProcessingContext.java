/*
 * Marker interface that adds no members of its own to ImageContext.
 */
package com.belvovio.comparison.internal.codec.contracts;

import com.belvovio.comparison.internal.codec.engine.imaging.ImageContext;

public interface ProcessingContext extends ImageContext
{
}

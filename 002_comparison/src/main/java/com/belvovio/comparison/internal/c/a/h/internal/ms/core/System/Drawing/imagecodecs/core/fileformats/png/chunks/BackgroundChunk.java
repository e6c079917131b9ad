/*
 * Shared abstract parent of the three background chunk writers, adding nothing to PngChunk.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

public abstract class BackgroundChunk extends PngChunk
{
}

package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlockLoaderDescriptor;

/**
 * Represents loader descriptor of gif block.
 */
public abstract class GifBlockLoaderDescriptor implements IGifBlockLoaderDescriptor {
}

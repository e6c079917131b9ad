/*
 * Abstract base that every reader here extends, adding nothing to the GifBlockFactory contract.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders;

import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockFactory;

public abstract class ExtensionReader implements GifBlockFactory
{
}

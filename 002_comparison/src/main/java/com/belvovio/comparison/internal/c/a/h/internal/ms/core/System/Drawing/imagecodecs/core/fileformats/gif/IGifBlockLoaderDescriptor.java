package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;

/**
 * Defines interface for GIF block loader. Used to define loader capabilities.
 */
public interface IGifBlockLoaderDescriptor {
    /**
     * Checks whether a block can be loaded from the container specified.
     * @param container Container to load block from.
     * @return {@code true} if a block can be loaded from the container specified; otherwise, {@code false}.
     */
    boolean canLoad(StreamContainer container);

    /**
     * Loads the GIF block from container specified.
     * @param container Container to load block from.
     * @param activePalette The active palette.
     * @return Loaded block.
     */
    IGifBlock load(StreamContainer container, IColorPalette activePalette);
}

package com.belvovio.comparison.internal.drawing.records;

import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Context for compositing.
 */
abstract class AbstractCompositeContext implements CompositeContext
{
    final int baseId = 25;

    /** The source color model. */
    ColorModel srcModel;

    /** The destination color model. */
    ColorModel dstModel;

    /** The rendering hints. */
    RenderingHints renderingHints;

    /**
     * True only when the hints map Metafile.COMPOSITE_HINT_KEY to Boolean true. Null hints, a
     * missing key or a non-Boolean value leave it false.
     */
    boolean useAntialias;

    /**
     * Initializes a new instance of the {@link AbstractCompositeContext}
     * class.
     *
     * @param srcColorModel The source color model.
     * @param dstColorModel The destination color model.
     * @param hints         The rendering hints.
     */
    AbstractCompositeContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        srcModel = srcColorModel;
        dstModel = dstColorModel;
        renderingHints = hints;
        if (hints != null)
        {
            Object obj = hints.get(Metafile.COMPOSITE_HINT_KEY);
            if (obj != null && obj instanceof Boolean)
                useAntialias = (boolean) obj;
            else
                useAntialias = false;
        }
        else
        {
            useAntialias = false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dispose()
    {
    }
}

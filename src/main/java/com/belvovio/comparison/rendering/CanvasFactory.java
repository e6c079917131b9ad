/*
 * Creates a drawing canvas for ComparisonImageRenderer by handing ax.create a width, a height and
 * PngOptions whose source is set before the call.
 */
package com.belvovio.comparison.rendering;

import com.belvovio.comparison.internal.imaging2.A.c.j;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;

/** Creates a blank canvas of the given size to draw on. */
public final class CanvasFactory
{
    private CanvasFactory()
    {
    }

    public static ax createCanvas(int width, int height)
    {
        PngOptions options = new PngOptions();
        options.setSource(new com.belvovio.comparison.internal.c.a.i.z.d(new j(), true));
        return ax.create(options, width, height);
    }
}

package com.belvovio.comparison.internal.c.a.cd.f.bounds;

import com.belvovio.comparison.internal.fields2.DrawingContext;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables.IIgesDrawable;

/**
 * Drawable source.
 */
public interface DrawableSource
{
    DrawingContext getContext();
    /**
     * Drawables are grouped; each inner array forms one group.
     */
    IIgesDrawable[][] getDrawables();
}

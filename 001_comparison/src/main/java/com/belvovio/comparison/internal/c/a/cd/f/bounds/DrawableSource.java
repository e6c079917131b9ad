/*
 * Supplies a DrawingContext together with a two-level array of IGES drawables built for it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bounds;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.DrawingContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

/**
 * Drawable source.
 */
public interface DrawableSource
{
    DrawingContext getContext();
    IIgesDrawable[][] getDrawables();
}

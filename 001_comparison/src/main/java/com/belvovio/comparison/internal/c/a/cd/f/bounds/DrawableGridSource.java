/*
 * Wraps an array of Curve2 entities and a DrawingContext as a DrawableSource. The constructor
 * hands both to a DrawablesBuilder, and getDrawables returns the rows that builder produces.
 */
package com.belvovio.comparison.internal.c.a.cd.f.bounds;

import com.belvovio.comparison.internal.c.a.cd.f.drawing.DrawingContext;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.iges.transform.DrawablesBuilder;
import com.belvovio.comparison.internal.iges.transform.IDrawablesBuilder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

/**
 * Drawable grid source.
 */
public class DrawableGridSource implements DrawableSource
{
    /**
     * Returns the same context that was passed to the constructor and to the builder.
     */
    @Override
    public DrawingContext getContext()
    {
        return this.context;
    }

    @Override
    public IIgesDrawable[][] getDrawables()
    {
        // Each call goes to the builder created in the constructor; no result is stored here.
        return this.grid.getDrawables();
    }

    private DrawingContext context;
    private Curve2[] entities;
    private IDrawablesBuilder grid;

    public DrawableGridSource(Curve2[] curves, DrawingContext context)
    {
        this.context = context;
        entities = curves;
        grid = new DrawablesBuilder(entities, context);
    }
}

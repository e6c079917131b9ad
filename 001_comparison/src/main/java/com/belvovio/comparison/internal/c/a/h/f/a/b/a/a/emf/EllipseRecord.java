package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.geom.Ellipse2D;

/** 
 * A standard Windows GDI EMF record which draws an ellipse
 */
final class EllipseRecord extends RenderableRecord
{

    /** 
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 42;
    }

    @Override
	public void render(MetafileRenderer renderer,Metafile image,int depth) throws EmfException
    {
        // The ellipse is inscribed in the record's bounds. It becomes the current shape and is
        // outlined only when a pen is selected.
        Ellipse2D.Float ellipse2d = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
        renderer.applyShape(ellipse2d);
        if (renderer.hasPen()) { 
            renderer.drawShape(ellipse2d);
        }

        super.render(renderer, image, depth);
    }
}

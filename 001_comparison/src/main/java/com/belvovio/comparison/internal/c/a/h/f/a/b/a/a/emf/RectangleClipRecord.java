package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

/** 
 * A standard Windows GDI EMF record which combines the clip region with
 * a rectangular area
 */
final class RectangleClipRecord extends RenderableRecord 
{


    /** 
     * Returns the unique identifier for this record type
     */
    @Override
    public int getId()
    {
        return 29;
    }


    @Override
	public void render(MetafileRenderer renderer,Metafile image,int depth) throws EmfException
    { 
        // The bounds are combined into the clip with mode 4 before the base rendering runs.
        renderer.combineClip(bounds, 4);
        super.render(renderer, image, depth);
    }
}

/*
 * Subclasses must supply getBody and createChild; getExtension returns null unless a subclass
 * overrides it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class AbstractContainerElement extends OdfElementBase
{
	public abstract ShapeProperties4 getBody();
    
    public abstract NonVisualDrawingProps createChild();
    
    public PictureElement getExtension()
    {
        return null;
    }
}

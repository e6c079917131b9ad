/*
 * Declares the fill, line and effect child accessors that subclasses must supply; the extension
 * list getter returns null and its setter does nothing unless a subclass overrides them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract class AbstractContainerElement2 extends ElementBase
{
    public abstract AbstractChartElement getFillChild();
    
    public abstract Transform2D2 getLineChild();
    
    public abstract GraphicDataElement2 getEffectChild();
    
    public ChildContainerElement getExtensionList() {
        return null;
    }
    
    public void setExtensionList(final ChildContainerElement value) {
    }
}

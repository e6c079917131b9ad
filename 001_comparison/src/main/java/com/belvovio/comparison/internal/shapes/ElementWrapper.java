package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.AxisSelection;

/**
 * The wrapped element is created once in the constructor, and getWrapped always returns that
 * instance.
 */
class ElementWrapper extends WrapperBase
{
    public WrappedElement getWrapped()
    {
        return wrapped;
    }

    private WrappedElement wrapped;

    /**
     Creates a new element wrapper from a source document element.
     @param source A document element that must be wrapped.
     */
    public ElementWrapper(AxisSelection source)
    {
        wrapped = new WrappedElement(source);
    }
}

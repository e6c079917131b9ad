/*
 * Base class for CSS values that carry a unit or a structured payload. Each typed getter and
 * setter throws the unsupported error here. A subclass overrides only the accessors that fit its
 * data, so callers must know the concrete kind before they ask for, say, a float or a rect.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.internal.ext.lib.html.dom.events.CssRect;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.RgbaColor;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;

public abstract class AbstractCssValue extends CssUnitValue
{
    /**
     * The node kind passes straight to the parent and identifies the value's category. Subclasses
     * pass a fixed kind, or, for unit values, the unit type itself.
     */
    protected AbstractCssValue(final int nodeKind) {
        super(nodeKind);
    }
        
    @Override
	public int getIntValue(final int type)
    {
        throw ErrorFactory.unsupported();
    }
    
    @Override
	public float getFloatValue(final int type)
    {
        throw ErrorFactory.unsupported();
    }
	
    @Override
	public CssCounter getCssCounter()
    {
        throw ErrorFactory.unsupported();
    }
    
    @Override
    public CssRect getRectValue()
    {
        throw ErrorFactory.unsupported();
    }
	
    @Override
	public RgbaColor getRgbaColor()
    {
        throw ErrorFactory.unsupported();
    }
    
    @Override
    public String getStringValue()
    {
        throw ErrorFactory.unsupported();
    }
    
    /**
     * Mutation is never supported at this level, and no subclass in this package overrides either
     * setter.
     */
    @Override
	public void setFloatValue(final int type, final float value)
    {
        throw ErrorFactory.unsupported();
    }
    
    @Override
    public void setStringValue(final int type, final String value)
    {
        throw ErrorFactory.unsupported();
    }
}

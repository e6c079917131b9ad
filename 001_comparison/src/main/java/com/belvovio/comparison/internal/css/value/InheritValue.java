/*
 * The CSS keyword inherit, under node kind 0, which always serializes to the fixed word and cannot
 * be reassigned.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;

public class InheritValue extends CssValue
{
    public InheritValue() {
        super(0);
    }
        
    @Override
	public String getCSSText() {
        return "inherit";
    }
    
    @Override
    public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
}

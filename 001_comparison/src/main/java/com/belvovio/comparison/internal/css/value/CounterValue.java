/*
 * Models a CSS counter() value under node kind 25. It renders the counter name with an optional
 * list style, and exposes the same parts as a CssCounter with no separator.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.text.CssStringBuilder;

public class CounterValue extends AbstractCssValue
{
    private CssUnitValue counterName;
    private CssUnitValue listStyle;
    
    /**
     * counterName must be non-null, because both getCSSText and getCssCounter dereference it.
     * listStyle may be null.
     */
    public CounterValue(final CssUnitValue counterName, final CssUnitValue listStyle) {
        super(25);
        this.counterName = counterName;
        this.listStyle = listStyle;
    }
    
    /**
     * With name item and style upper-roman the result is "counter(item, upper-roman)". With a null
     * style it is "counter(item)".
     */
    @Override
	public String getCSSText() {
        final CssStringBuilder text = new CssStringBuilder();
        text.append("counter(");
        text.append(this.counterName.getStringValue());
        if (this.listStyle != null) {
            text.append(", ");
            text.append(this.listStyle.getStringValue());
        }
        text.append(")");
        return text.toString();
    }
    
    @Override
	public void setCSSText(String value) {
        throw ErrorFactory.unsupported();
    }
    
    @Override
	public CssCounter getCssCounter() {
        // The separator slot is always null for this single-counter form.
        return new CssCounter(this.counterName.getStringValue(), (this.listStyle != null) ? this.listStyle.getStringValue() : null, null);
    }
}

/*
 * Models a CSS counters() value under node kind 25, holding a counter name, a required separator
 * and an optional list style. The text puts the separator second, while CssCounter takes the list
 * style second and the separator third.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.c.a.h.c.events.CssCounter;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.ext.lib.html.impl.errors.ErrorFactory;
import com.belvovio.comparison.internal.ext.lib.html.impl.port.system.text.CssStringBuilder;

public class CountersValue extends AbstractCssValue
{
    private CssUnitValue counterName;
    private CssUnitValue listStyle;
    private CssUnitValue separator;
    
    /**
     * counterName and separator must both be non-null, since every serialization and conversion
     * calls getStringValue on them.
     */
    public CountersValue(final CssUnitValue counterName, final CssUnitValue listStyle, final CssUnitValue separator) {
        super(25);
        this.counterName = counterName;
        this.listStyle = listStyle;
        this.separator = separator;
    }
    
    /**
     * With name item, separator s and style decimal the output is "counters(item, s, decimal)".
     * Without a style it is "counters(item, s)".
     */
    @Override
	public String getCSSText() {
        final CssStringBuilder text = new CssStringBuilder();
        text.append("counters(");
        text.append(this.counterName.getStringValue());
        text.append(", ");
        text.append(this.separator.getStringValue());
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
        // The argument order differs from the text form: name, then style or null, then separator.
        return new CssCounter(this.counterName.getStringValue(), (this.listStyle != null) ? this.listStyle.getStringValue() : null, this.separator.getStringValue());
    }
}

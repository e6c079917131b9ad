/*
 * A base for property elements whose date format is an IsoDateTime; both constructors install a
 * new IsoDateTime(true) after the superclass is set up, and subclasses can replace it through
 * applyFlags.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.exceptions.NotSupportedException;

abstract class BaseOptions extends PropertyElement {
    
    /**
     * Writing a ZoneInfo is always rejected with NotSupportedException.
     */
    @Override
    public void write(ZoneInfo value) {
        throw new NotSupportedException();
    }

    protected BaseOptions(String value, ElementContext context) {
        super(value, context);
        setDateFormat(new IsoDateTime(true));
    }

    protected BaseOptions(String value) {
        super(value);
        setDateFormat(new IsoDateTime(true));
    }

    /**
     * A non-null format is made lenient before it is installed; null is passed to setDateFormat
     * unchanged.
     */
    protected void applyFlags(IsoDateTime context) {
        if (context != null) {
            context.setLenient(true);
        }

        setDateFormat(context);
    }
}

package com.belvovio.comparison.internal.c.a.pd;

/**
 * Load options for XPS documents.
 */
public final class XpsLoadOptions extends LoadOptions
{
    public XpsLoadOptions()
    {
        // Fixed format code that selects XPS loading for these options.
        loadFormat = 6;		
    }
}

/*
 * Abstract base, constructible only within this package, whose subclasses supply font definitions.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontDefinition;

    public abstract class FontSource
    {
        FontSource()
        {
        }

            abstract FontDefinition[] getFontDefinitions();
    }

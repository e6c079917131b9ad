/*
 * Registers three rendition formats with the shared enum base: Media 0, Selector 1 and Undefined
 * 2. Instances cannot be created outside the registry.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 Indicates the format of the document within the rendition.
 */
public final class RenditionType extends EnumBase
{
    private RenditionType()
    {
    }
    static
    {

        register(new EnumBuilder(RenditionType.class, Integer.class) {
            {
                this.addValue("Media", 0L);
                this.addValue("Selector", 1L);
                this.addValue("Undefined", 2L);
            }
        });
    }
}

/*
 * Registers the rendition operations PlayStop through PlayResume as 0 to 4, plus Undefined as -1,
 * with the shared enum base. The private constructor leaves those registered values as the only
 * ones.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 Represents a rendition operation.
 */
public final class RenditionOperation extends EnumBase
{
    private RenditionOperation()
    {
    }
    static
    {

        register(new EnumBuilder(RenditionOperation.class, Integer.class) {
            {
                this.addValue("PlayStop", 0L);
                this.addValue("Stop", 1L);
                this.addValue("Pause", 2L);
                this.addValue("Resume", 3L);
                this.addValue("PlayResume", 4L);
                this.addValue("Undefined", -1L);
            }
        });
    }
}

/*
 * Enum-style list of target media, registered as Print = 0 and Screen = 1.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

/**
 * List of possible media types to render for.
 * 
 *
 */
public final class MediaType extends
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum

{
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
                .register(new SimpleEnum(MediaType.class, Integer.class) {
                    {
                        addConstant("Print", 0L);
                        addConstant("Screen", 1L);
                    }
                });
    }

    private MediaType() {
    }
}

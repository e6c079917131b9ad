/*
 * Registers ResourceRenderingMode as a simple enum backed by Integer, with four constants at the
 * consecutive values 0 through 3, set up once when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Class ResourceRenderingMode.
 
*/
public final class ResourceRenderingMode extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        register(new SimpleEnum(ResourceRenderingMode.class, Integer.class) {
                {
                    addConstant(StringDecoder.a(new byte[] {}), 0L);
                    addConstant(StringDecoder.a(new byte[] {}), 1L);
                    addConstant(StringDecoder.a(new byte[] {}), 2L);
                    addConstant(StringDecoder.a(new byte[] {}), 3L);
                }
            });
    }

    /**
     * The private constructor blocks direct instantiation.
     */
    private ResourceRenderingMode() {
    }
}

/*
 * Registers ResourceType as a simple Integer enum with four named entries. Two of them share value
 * 0, so the entries map to only three distinct values: 0, 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 Specifies resource type.
 
*/
public final class ResourceType extends com.belvovio.comparison.internal.converters.messaging.email.system.Enum {
    static {
        register(new SimpleEnum(ResourceType.class, Integer.class) {
                {
                    addConstant(StringDecoder.a(new byte[] {}), 0L);
                    addConstant("", 0L);
                    addConstant(StringDecoder.a(new byte[] {}), 1L);
                    addConstant(StringDecoder.a(new byte[] {}), 2L);
                }
            });
    }

    private ResourceType() {
    }
}

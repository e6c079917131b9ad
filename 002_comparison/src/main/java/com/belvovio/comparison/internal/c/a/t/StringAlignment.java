/*
 * Registers StringAlignment's three constants, 0 through 2, with EnumBase; unlike the sibling enum
 * types, it does not extend EnumBase and only supplies the registration.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Specifies the alignment of a text string relative to its layout rectangle.
 */
public final class StringAlignment {
    static
    {
        com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase.SimpleValues(StringAlignment.class, Integer.class) { 
            {
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 0L);
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 1L);
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 2L);
            }
        
        });
    }

    /**
     * Private, so the class is never instantiated and exists only for its static registration.
     */
    private StringAlignment() {
    }
}

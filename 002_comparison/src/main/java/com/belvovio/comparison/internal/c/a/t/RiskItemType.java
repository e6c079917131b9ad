/*
 * Registers RiskItemType with the EnumBase registry as six named constants, 0 through 5, under an
 * Integer underlying type; the class carries no state of its own.
 */
package com.belvovio.comparison.internal.c.a.t;

public final class RiskItemType extends com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase {
    /**
     * Runs once when the class is initialized; each addConstant pairs a name produced by
     * StringDecoder.decode with the long value given after it.
     */
    static
    {
        com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase.SimpleValues(RiskItemType.class, Integer.class) { 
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
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 3L);
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 4L);
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 5L);
            }
        
        });
    }

    /**
     * Private, so no instance of the type is ever created.
     */
    private RiskItemType() {
    }
}

/*
 * Declares the rollup types as nine constants, 0 through 8, registered with EnumBase under an
 * Integer underlying type; the class holds no state and is never instantiated.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * This type specifies how a field should be rolled up.
 */
public final class RollupType extends com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase {
    /**
     * The static block runs once, when the class is first initialized, so the constants are
     * registered on first use of RollupType.
     */
    static
    {
        // SimpleValues ties the constants to RollupType with Integer as the underlying type; the
        // anonymous subclass's instance initializer adds them in ascending order, with each name
        // coming from StringDecoder.decode.
        com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.EnumBase.SimpleValues(RollupType.class, Integer.class) { 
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
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 6L);
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 7L);
                addConstant(StringDecoder.decode(new byte[] 
                        {  
                        }), 8L);
            }
        
        });
    }

    private RollupType() {
    }
}

/*
 * Registers three embedding-decision constants, stored as Integer, with the shared constant-enum
 * registry when the class is first initialized. The class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Contains constants that define possible decisions about the embedding of an OLE object.</p>
 
*/
public final class LinkEmbedDecision extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
    
    static
    {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LinkEmbedDecision.class, Integer.class)
            {{
                // There is no -1 entry here, so the decisions take exactly 0, 1 and 2.
                addConstant("Link", 0L);
                addConstant("Embed", 1L);
                addConstant("Ignore", 2L);
            }}
        );
    }
    
    private LinkEmbedDecision()
    {
    }
}

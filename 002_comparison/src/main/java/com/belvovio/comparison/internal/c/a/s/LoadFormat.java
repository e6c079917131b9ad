/*
 * Registers the presentation load-format constants, stored as Integer, with the shared
 * constant-enum registry when the class is first initialized. The class itself is never
 * instantiated and only serves as the key for the registered names and values.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Defines presentation document format.</p>
 
*/
public final class LoadFormat extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
    
    static
    {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LoadFormat.class, Integer.class)
            {{
                // Auto is 0, which is the format a LoadOptions built with its no-argument
                // constructor uses.
                addConstant("Auto", 0L);
                addConstant("Ppt", 1L);
                addConstant("Pps", 2L);
                addConstant("Pptx", 3L);
                addConstant("Ppsx", 4L);
                addConstant("Odp", 5L);
                addConstant("Potx", 6L);
                addConstant("Pptm", 7L);
                addConstant("Ppsm", 8L);
                addConstant("Potm", 9L);
                addConstant("Otp", 10L);
                addConstant("Ppt95", 11L);
                addConstant("Pot", 12L);
                addConstant("Fodp", 13L);
                // Unknown sits at 255, so the values 14 to 254 are left unused.
                addConstant("Unknown", 255L);
            }}
        );
    }
    
    private LoadFormat()
    {
    }
}

/*
 * Registers the line-style constants with the shared constant-enum registry when the class is
 * first initialized. Their values are stored as Byte rather than Integer, and the private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Specifies line styles for line formatting.</p>
 
*/
public final class LineStyle extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
    
    static
    {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LineStyle.class, Byte.class)
            {{
                // -1 fits the Byte storage type, and the remaining styles run from 0 to 4.
                addConstant("NotDefined", -1L);
                addConstant("Single", 0L);
                addConstant("ThinThin", 1L);
                addConstant("ThickThin", 2L);
                addConstant("ThinThick", 3L);
                addConstant("ThickBetweenThin", 4L);
            }}
        );
    }
    
    private LineStyle()
    {
    }
}

/*
 * Registers a fixed set of named sketch-type constants, stored as Integer, with the shared
 * constant-enum registry when the class is first initialized. The private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Contains constants that specify line sketch types.</p>
 
*/
public final class LineSketchType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
    
    static
    {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(LineSketchType.class, Integer.class)
            {{
                // NotDefined takes -1, so the real sketch kinds run from 0 to 3.
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Curved", 1L);
                addConstant("Freehand", 2L);
                addConstant("Scribble", 3L);
            }}
        );
    }
    
    private LineSketchType()
    {
    }
}

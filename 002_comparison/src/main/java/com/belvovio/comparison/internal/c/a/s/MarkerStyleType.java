/*
 * Registers the marker-style constants, stored as Integer, with the shared constant-enum registry
 * when the class is first initialized. The class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Contains constants that specify marker style types.</p>
 
*/
public final class MarkerStyleType extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
    
    static
    {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(MarkerStyleType.class, Integer.class)
            {{
                // -1 is also the symbol a new Marker starts with before any style is set.
                addConstant("NotDefined", -1L);
                addConstant("Circle", 0L);
                addConstant("Dash", 1L);
                addConstant("Diamond", 2L);
                addConstant("Dot", 3L);
                // None is 4 rather than 0, so a value of zero selects Circle.
                addConstant("None", 4L);
                addConstant("Picture", 5L);
                addConstant("Plus", 6L);
                addConstant("Square", 7L);
                addConstant("Star", 8L);
                addConstant("Triangle", 9L);
                addConstant("X", 10L);
            }}
        );
    }
    
    private MarkerStyleType()
    {
    }
}

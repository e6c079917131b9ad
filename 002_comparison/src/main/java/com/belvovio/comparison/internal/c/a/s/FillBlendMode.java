/*
 * Registers five blend mode names, Darken through Screen, with integer values 0 to 4 in
 * ConstantEnumBase.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents the blend mode enumeration.
 * 
 */
public final class FillBlendMode extends ConstantEnumBase
{

    
    static 
    {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(FillBlendMode.class, Integer.class) {{
            addConstant("Darken", 0L);
            addConstant("Lighten", 1L);
            addConstant("Multiply", 2L);
            addConstant("Overlay", 3L);
            addConstant("Screen", 4L);
        }});
    }
    
    /**
     * Private, so the class is never instantiated and only its registration is used.
     */
    private FillBlendMode() {}
}

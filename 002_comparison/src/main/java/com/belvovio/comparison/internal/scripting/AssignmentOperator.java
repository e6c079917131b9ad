/*
 * Defines integer codes for compound assignment operators. The static block registers each name
 * with its value in a SimpleEnum, so a stored code can be mapped back to a name. The int constants
 * carry the same numbers for direct comparison.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsBase;

public final class AssignmentOperator extends FlagsBase
{
    static
    {
        // Registration runs once, when the class is initialized. Each value added here must equal
        // the int constant of the same meaning below, e.g. "ShiftLeft" and SHIFT_LEFT are both 6.
        register(new SimpleEnum(AssignmentOperator.class, Integer.class)
        {
            {
                addConstant("Assign", (long)(int)0);
                addConstant("Multiply", (long)(int)1);
                addConstant("Divide", (long)(int)2);
                addConstant("Modulo", (long)(int)3);
                addConstant("Add", (long)(int)4);
                addConstant("Substract", (long)(int)5);
                addConstant("ShiftLeft", (long)(int)6);
                addConstant("ShiftRight", (long)(int)7);
                addConstant("UnsignedRightShift", (long)(int)8);
                addConstant("And", (long)(int)9);
                addConstant("Or", (long)(int)10);
                addConstant("XOr", (long)(int)11);
            }
        });
    }

    /**
     * The class only holds constants and registration, so it is never instantiated.
     */
    private AssignmentOperator()
    {
    }

    public static final int ASSIGN = (int)0;
    public static final int MULTIPLY = (int)1;
    public static final int DIVIDE = (int)2;
    public static final int MODULO = (int)3;
    public static final int ADD = (int)4;
    public static final int SUBSTRACT = (int)5;
    public static final int SHIFT_LEFT = (int)6;
    public static final int SHIFT_RIGHT = (int)7;
    public static final int UNSIGNED_RIGHT_SHIFT = (int)8;
    public static final int AND = (int)9;
    public static final int OR = (int)10;
    public static final int XOR = (int)11;
}

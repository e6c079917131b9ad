/*
 * Defines integer codes for the script language's binary operators: logical, comparison,
 * arithmetic, power, bitwise, identity, shift, type-test and membership operators, plus an Unknown
 * entry. The static block registers each name with its value in a SimpleEnum.
 * BinaryExpression.toString uses that registration to turn a stored code back into its name. The
 * int constants carry the same numbers so code can test an operator without any lookup.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsBase;

public final class BinaryOperator extends FlagsBase
{
    static
    {
        // The names registered here are the ones printed for expressions, so renaming an entry
        // changes that output while the int constants stay the same. Each value must equal its
        // constant below, e.g. "Pow" and POW are both 13.
        register(new SimpleEnum(BinaryOperator.class, Integer.class)
        {
            {
                addConstant("And", (long)(int)0);
                addConstant("Or", (long)(int)1);
                addConstant("NotEqual", (long)(int)2);
                addConstant("LesserOrEqual", (long)(int)3);
                addConstant("GreaterOrEqual", (long)(int)4);
                addConstant("Lesser", (long)(int)5);
                addConstant("Greater", (long)(int)6);
                addConstant("Equal", (long)(int)7);
                addConstant("Minus", (long)(int)8);
                addConstant("Plus", (long)(int)9);
                addConstant("Modulo", (long)(int)10);
                addConstant("Div", (long)(int)11);
                addConstant("Times", (long)(int)12);
                addConstant("Pow", (long)(int)13);
                addConstant("BitwiseAnd", (long)(int)14);
                addConstant("BitwiseOr", (long)(int)15);
                addConstant("BitwiseXOr", (long)(int)16);
                addConstant("Same", (long)(int)17);
                addConstant("NotSame", (long)(int)18);
                addConstant("LeftShift", (long)(int)19);
                addConstant("RightShift", (long)(int)20);
                addConstant("UnsignedRightShift", (long)(int)21);
                addConstant("InstanceOf", (long)(int)22);
                addConstant("In", (long)(int)23);
                // Values run from 0 to 24 with no gaps, and Unknown is the last. If any value here
                // moves, the matching constant below must change with it, or printed names and
                // constants fall out of step.
                addConstant("Unknown", (long)(int)24);
            }
        });
    }

    /**
     * The class only carries constants and registration, so it is never instantiated.
     */
    private BinaryOperator()
    {
    }

    public static final int AND = (int)0;
    public static final int OR = (int)1;
    public static final int NOT_EQUAL = (int)2;
    public static final int LESSER_OR_EQUAL = (int)3;
    public static final int GREATER_OR_EQUAL = (int)4;
    public static final int LESSER = (int)5;
    public static final int GREATER = (int)6;
    public static final int EQUAL = (int)7;
    public static final int MINUS = (int)8;
    public static final int PLUS = (int)9;
    public static final int MODULO = (int)10;
    public static final int DIV = (int)11;
    public static final int TIMES = (int)12;
    public static final int POW = (int)13;
    public static final int BITWISE_AND = (int)14;
    public static final int BITWISE_OR = (int)15;
    public static final int BITWISE_XOR = (int)16;
    public static final int SAME = (int)17;
    public static final int NOT_SAME = (int)18;
    public static final int LEFT_SHIFT = (int)19;
    public static final int RIGHT_SHIFT = (int)20;
    public static final int UNSIGNED_RIGHT_SHIFT = (int)21;
    public static final int INSTANCE_OF = (int)22;
    public static final int IN = (int)23;
    public static final int UNKNOWN = (int)24;
}

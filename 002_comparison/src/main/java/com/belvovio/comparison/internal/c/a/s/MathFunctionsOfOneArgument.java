/*
 * Registers 26 integer constants for functions of one argument, numbered 0 to 25 with no gaps.
 * They come as six trigonometric, six hyperbolic, Lg and Ln, six inverse trigonometric and six
 * inverse hyperbolic functions. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MathFunctionsOfOneArgument extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(MathFunctionsOfOneArgument.class, Integer.class) {

            {
                // Each inverse form is its forward constant plus 14: Sin 0 becomes ArcSin 14, and
                // HyperbolicSin 6 becomes HyperbolicArcSin 20.
                addConstant("Sin", 0L);
                addConstant("Cos", 1L);
                addConstant("Tan", 2L);
                addConstant("Csc", 3L);
                addConstant("Sec", 4L);
                addConstant("Cot", 5L);
                addConstant("HyperbolicSin", 6L);
                addConstant("HyperbolicCos", 7L);
                addConstant("HyperbolicTan", 8L);
                addConstant("HyperbolicCsc", 9L);
                addConstant("HyperbolicSec", 10L);
                addConstant("HyperbolicCot", 11L);
                addConstant("Lg", 12L);
                addConstant("Ln", 13L);
                addConstant("ArcSin", 14L);
                addConstant("ArcCos", 15L);
                addConstant("ArcTan", 16L);
                addConstant("ArcCsc", 17L);
                addConstant("ArcSec", 18L);
                addConstant("ArcCot", 19L);
                addConstant("HyperbolicArcSin", 20L);
                addConstant("HyperbolicArcCos", 21L);
                addConstant("HyperbolicArcTan", 22L);
                addConstant("HyperbolicArcCsc", 23L);
                addConstant("HyperbolicArcSec", 24L);
                addConstant("HyperbolicArcCot", 25L);
            }
        });
    }

    private MathFunctionsOfOneArgument() {
    }
}

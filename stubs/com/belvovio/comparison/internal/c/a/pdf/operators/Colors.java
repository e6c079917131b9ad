package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7n;

import java.awt.Color;

/**
 * Part of the PDF engine stand-in (see Document2). Reads the RGB color of a color operator.
 */
final class Colors {
    private Colors() {
    }

    static Color of(Op op) {
        if (op.operands().size() < 3) {
            throw new l7n("The operator " + op + " holds no RGB color.");
        }
        return new Color(clamp(op.number(0)), clamp(op.number(1)), clamp(op.number(2)));
    }

    private static float clamp(double v) {
        return (float) Math.max(0, Math.min(1, v));
    }
}

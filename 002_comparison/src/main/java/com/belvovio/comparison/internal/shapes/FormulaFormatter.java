/*
 * Renders a formula token as its name followed by one to three resolved operands, each preceded by
 * a single space.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.text.TextBuilder;

class FormulaFormatter {

    static String formatFormula(FormulaToken token, FormulaToken[] prev, GeometryGuide[] guides) {
        TextBuilder sb = new TextBuilder(32);
        sb.append(FormulaToken.FORMULA_NAMES.nameAt(token.getFormulaType()));
        // ARG_COUNTS decides how many operands are printed. Type 4, abs, prints its name and one
        // value; type 0 prints three.
        int argCount = FormulaToken.ARG_COUNTS[token.getFormulaType()];
        sb.appendFormat(" {0}", ShapeGeometryConverter.resolveValue(token.getOperand1(), prev, guides));
        if (argCount > 1) {
            sb.appendFormat(" {0}", ShapeGeometryConverter.resolveValue(token.getOperand2(), prev, guides));
            if (argCount > 2) {
                sb.appendFormat(" {0}", ShapeGeometryConverter.resolveValue(token.getOperand3(), prev, guides));
            }
        }
        return sb.toString();
    }
}

/*
 * Holds one parsed formula: a type index and up to three operands stored as longs. The text
 * constructor reads the name up to the first space, looks it up in FORMULA_NAMES, and hands each
 * space-separated argument to FormulaValue.parseValue together with the shared scratch dictionary
 * and the earlier tokens. FORMULA_NAMES and ARG_COUNTS are parallel arrays indexed by the type.
 * toFormulaString maps the type back through FORMULA_LOOKUP to render an infix or function-call
 * expression.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.Dictionary;
import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.bidi2.EnumLookup;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.text.TextBuilder;

final class FormulaToken {

    /**
     * A name's position in this list is the formulaType stored in a token, so reordering the list
     * changes the meaning of every stored type.
     */
    public static final EnumLookup FORMULA_NAMES = new EnumLookup(new String[]{
            "*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val"
    });

    public static final int[] ARG_COUNTS = {
            3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1
    };

    /**
     * Index into FORMULA_NAMES and ARG_COUNTS.
     */
    private byte formulaType;
    /**
     * Operands beyond the ARG_COUNTS entry for the type are left at 0.
     */
    private long operand1;
    private long operand2;
    private long operand3;
    String name;
    /**
     * Only the six-argument constructor sets this; otherwise it stays false.
     */
    private boolean flagged;

    /**
     * Parses formula through parseOperands, which uses one-element arrays as out parameters for
     * the type, the operand count and the three operands. The results are then copied into the
     * fields.
     */
    public FormulaToken(String name, String formula, Dictionary<String, Integer> scratch, ItemList<FormulaToken> prev) {
        this.name = name;
        byte[] tempByteArray = new byte[1];
        tempByteArray[0] = formulaType;
        int[] tempIntArray = new int[1];
        tempIntArray[0] = 0;
        long[] tempLongArray1 = new long[1];
        tempLongArray1[0] = operand1;
        long[] tempLongArray2 = new long[1];
        long[] tempLongArray3 = new long[1];
        parseOperands(formula, scratch, prev, tempByteArray, tempIntArray, tempLongArray1, tempLongArray2, tempLongArray3);
        formulaType = tempByteArray[0];
        int i = tempIntArray[0];
        operand1 = tempLongArray1[0];
        operand2 = tempLongArray2[0];
        operand3 = tempLongArray3[0];
    }

    public FormulaToken(String name, byte formulaType, long operand1, long operand2, long operand3) {
        this.name = name;
        this.formulaType = formulaType;
        this.operand1 = operand1;
        this.operand2 = operand2;
        this.operand3 = operand3;
    }

    public FormulaToken(String name, byte formulaType, long operand1, long operand2, long operand3, boolean flagged) {
        this(name, formulaType, operand1, operand2, operand3);
        this.flagged = flagged;
    }

    static void parseOperands(String s, Dictionary<String, Integer> scratch, ItemList<FormulaToken> prev,
                              byte[] formulaTypePtr, int[] operandCountPtr, long[] operand1Ptr,
                              long[] operand2Ptr, long[] operand3Ptr) {
        int index = 0;
        int len = s.length();
        while (index < len && s.charAt(index) != ' ') {
            index++;
        }
        int formulaType = FORMULA_NAMES.indexOf(StringUtil.substring(s, 0, index));
        formulaTypePtr[0] = (byte) formulaType;
        operandCountPtr[0] = ARG_COUNTS[formulaType];
        // idxPtr carries the scan position from one parseOperand call to the next, so each call
        // starts where the previous operand ended.
        int[] idxPtr = new int[1];
        idxPtr[0] = index;
        operand1Ptr[0] = FormulaToken.parseOperand(s, scratch, prev, idxPtr);
        int idx = idxPtr[0];
        if (operandCountPtr[0] > 1) {
            idxPtr[0] = idx;
            operand2Ptr[0] = FormulaToken.parseOperand(s, scratch, prev, idxPtr);
            idx = idxPtr[0];
            if (operandCountPtr[0] > 2) {
                idxPtr[0] = idx;
                operand3Ptr[0] = FormulaToken.parseOperand(s, scratch, prev, idxPtr);
                idx = idxPtr[0];
            } else {
                operand3Ptr[0] = 0L;
            }
        } else {
            operand3Ptr[0] = 0L;
            operand2Ptr[0] = 0L;
        }
    }

    /**
     * Skips spaces from indexPtr[0], then takes characters up to the next space or the end of the
     * string, leaving indexPtr[0] at that stop. StringUtil.substring receives a start and a length
     * here: with s = "+- a bb c" and index 2, the token starts at 3 with length 1, giving "a". The
     * token is then passed with scratch and prev to FormulaValue.parseValue.
     */
    static long parseOperand(String s, Dictionary<String, Integer> scratch, ItemList<FormulaToken> prev, int[] indexPtr) {
        int length = s.length();
        while (indexPtr[0] < length && s.charAt(indexPtr[0]) == ' ') {
            indexPtr[0] = indexPtr[0] + 1;
        }
        int start = indexPtr[0];
        while (indexPtr[0] < length && s.charAt(indexPtr[0]) != ' ') {
            indexPtr[0] = indexPtr[0] + 1;
        }
        return FormulaValue.parseValue(StringUtil.substring(s, start, indexPtr[0] - start), scratch, prev);
    }

    public String getName() {
        return name;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public long getOperand1() {
        return operand1;
    }

    public void setOperand1(long operand1) {
        this.operand1 = operand1;
    }

    public long getOperand2() {
        return operand2;
    }

    public void setOperand2(long operand2) {
        this.operand2 = operand2;
    }

    public long getOperand3() {
        return operand3;
    }

    public void setOperand3(long operand3) {
        this.operand3 = operand3;
    }

    public byte getFormulaType() {
        return formulaType;
    }

    /**
     * Lists the same names in the same order as FORMULA_NAMES, so the name-to-index round trip in
     * toFormulaString yields the type itself and each case number matches a FORMULA_NAMES index.
     */
    private static final NameIndex FORMULA_LOOKUP = new NameIndex("*/", "+-", "+/", "?:", "abs", "at2",
            "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");

    /**
     * Renders the token as a readable expression, formatting each operand through
     * FormulaValue.formatValue with the earlier tokens, the guides and the base operand names. Any
     * index outside 0 to 16 reaches the default and renders as 0.
     */
    public String toFormulaString(FormulaToken[] prev, GeometryGuide[] guides, String[] baseOperandNames) {
        TextBuilder sb = new TextBuilder(32);
        switch (FORMULA_LOOKUP.indexOf(FORMULA_NAMES.nameAt(formulaType))) {
            case 0:
                sb.appendFormat("{0}*{1}/{2}", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            case 1:
                sb.appendFormat("{0}+{1}-{2}", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            case 2:
                sb.appendFormat("{0}+{1}/{2}", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            // "?:" renders as an if(...) expression.
            case 3:
                sb.appendFormat("if({0},{1},{2})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            case 4:
                sb.appendFormat("abs({0})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames));
                break;
            case 5:
                sb.appendFormat("atan2({0},{1})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames));
                break;
            case 6:
                // cat2 divides operand 3 by operand 2 inside atan, the reverse of their order in
                // the token; sat2 in case 12 does the same.
                sb.appendFormat("{0}*(cos(atan({2} / {1})))", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            case 7:
                sb.appendFormat("{0}*cos({1})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames));
                break;
            case 8:
                sb.appendFormat("max({0},{1})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames));
                break;
            case 9:
                sb.appendFormat("min({0},{1})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames));
                break;
            // Type 10, named mod, renders as the square root of the sum of the squared operands,
            // so operands formatted as a, b and c give sqrt(a*a + b*b + c*c).
            case 10:
                sb.appendFormat("sqrt({0}*{0} + {1}*{1} + {2}*{2})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            // pin renders as max(a,min(b,c)), so the first operand is a floor under the smaller of
            // the other two.
            case 11:
                sb.appendFormat("max({0},min({1},{2}))", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            case 12:
                sb.appendFormat("{0}*(sin(atan({2} / {1})))", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames), FormulaValue.formatValue(operand3, prev, guides, baseOperandNames));
                break;
            case 13:
                sb.appendFormat("{0}*sin({1})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames));
                break;
            case 14:
                sb.appendFormat("sqrt({0})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames));
                break;
            case 15:
                sb.appendFormat("{0}*tan({1})", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames),
                        FormulaValue.formatValue(operand2, prev, guides, baseOperandNames));
                break;
            // val prints its single operand unchanged.
            case 16:
                sb.appendFormat("{0}", FormulaValue.formatValue(operand1, prev, guides, baseOperandNames));
                break;
            default:
                sb.append("0");
                break;
        }
        return sb.toString();
    }
}

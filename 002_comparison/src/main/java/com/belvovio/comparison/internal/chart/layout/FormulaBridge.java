/*
 * Connects raw formula token bytes to the evaluator and to the format-specific readers.
 * evaluateBinaryFormula parses and evaluates tokens in a fresh context anchored at a base cell.
 * The other methods choose BiffFormulaReader when the workbook reports BIFF8, and
 * LegacyFormulaReader otherwise.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.HashMap;

class FormulaBridge {
    /**
     * Uses non-strict options with result caching. Only a type 9 result, a RefValue, produces a
     * value: the reference evaluated in the context when resolveRef is set and the reference
     * exists, or else the reference itself. Every other result type returns null, and the context
     * is closed in both cases.
     */
    static Object evaluateBinaryFormula(WorkbookContext2 workbook, int sheet, Object value, byte[] data, int offset, int length, int baseRow, int baseColumn, boolean resolveRef) {
        CalcOptions options = new CalcOptions();
        options.strict = false;
        options.cacheResults = true;
        FormulaContext context = new FormulaContext(workbook, 3, options);
        context.baseRow = baseRow;
        context.baseColumn = (short) baseColumn;
        context.sheet = sheet;
        context.value = value;
        FormulaParser parser = new FormulaParser(context, data, offset, length);
        EvalValue result = Interpreter.evaluate(parser.parse(), context);
        Object evalResult = null;
        int resultType = result.getType();
        if (resultType == 9) {
            ParsedReference ref = ((RefValue) result).getReference();
            if (resolveRef && ref != null) {
                evalResult = ref.evaluate(context);
            } else {
                evalResult = ref;
            }
        }
        context.close();
        return evalResult;
    }

    static int[] readReferences(Workbook wb, byte[] data, int offset, boolean relativeRefs, int baseRow, int baseColumn) {
        // A new external-sheet map is passed on each call, so nothing is kept between calls.
        HashMap externalSheets = new HashMap();
        return (wb.getBiffVersion().isBiff8()) ?
            BiffFormulaReader.readReferences(wb, data, offset, relativeRefs, baseRow, baseColumn, externalSheets) :
            LegacyFormulaReader.readReferences(wb, data, offset, relativeRefs, baseRow, baseColumn, externalSheets);
    }

    static boolean readFlagRecord(Workbook wb, ReadFlags flags, byte[] data, int offset) {
        return (wb.getBiffVersion().isBiff8()) ?
            BiffFormulaReader.readFlagRecord(wb, flags, data, offset) :
            LegacyFormulaReader.readFlagRecord(wb, flags, data, offset);
    }

    static byte[] writeRecord(Workbook wb, int sheet, CellArea area) {
        return (wb.getBiffVersion().isBiff8()) ?
            BiffFormulaReader.writeRecord(wb, sheet, area) :
            LegacyFormulaReader.writeRecord(wb, sheet, area);
    }
}

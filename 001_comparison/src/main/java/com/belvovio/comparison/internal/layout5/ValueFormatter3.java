/*
 * A formula function taking one or two arguments. It evaluates the first argument against the
 * input, converts the result to a FormattedNumber using the input's DocumentContext, and returns
 * it as text in a chosen format code. The context comes from a ComparisonElement input; any other
 * input is cast to TextRun. The code defaults to the context's default format property, is
 * replaced by the evaluated second argument when one is given, and is then mapped through
 * lookupTable. Any RuntimeException, such as a failed cast to TextRun, is rethrown as a
 * ConversionException carrying the function name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class ValueFormatter3 extends FunctionBase {
    private static final IntegerMap<Double, Byte> lookupTable = TokenCodeMap.createLookup();

    public ValueFormatter3() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new ValueFormatter3();
    }

    @Override
    public Object apply(Object value) {
        try {
            ComparisonElement comparisonElement = Iterables.asType(value, ComparisonElement.class);

            DocumentContext documentContext;

            if (comparisonElement != null) {
                documentContext = comparisonElement.getContext();
            } else {
                TextRun textRun = (TextRun)value;
                documentContext = textRun.getContext();
            }

            FormattedNumber formatted = convert(documentContext, new FormulaEvaluator(getArguments().get(0).getFormula()).evaluate(value)).copy();
            // The default code's byte value is widened to double so it keys lookupTable in the
            // same way as an evaluated second argument.
            double code = documentContext.getProperty(TypeCodes.defaultFormatCode.getKey()).byteValue();

            if (getArguments().size() > 1) {
                code = toDouble(new FormulaEvaluator(getArguments().get(1).getFormula()).evaluate(value));
            }

            return formatted.withFormatCode(lookupTable.get_Item(code).byteValue()).toString();
        } catch(RuntimeException e) {
            throw new ConversionException(getFunctionName());
        }
    }

    @Override
    protected int getMaxArgumentCount() {
        return 2;
    }

    @Override
    public int getMinArgumentCount() {
        return 1;
    }
}

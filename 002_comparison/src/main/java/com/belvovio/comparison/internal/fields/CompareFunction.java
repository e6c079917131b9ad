package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.core.StringUtils;

/// <summary>
/// The "Compare" function. This function takes two string values and an optional parameter that
/// can be used to override the default case-sensitivity behavior. The function
/// returns an integer that is less than zero, equal to zero, or greater than zero and
/// indicates that the first string is less, equal, or greater than the second string.
/// </summary>
class CompareFunction extends FunctionBase {

    public CompareFunction() {
        super(StringDecoder.decode(new byte[] { }));
    }

    public int getCount() {
        return 2;
    }

    protected int computeCount() {
        return 3;
    }

    public Object convertValue(Object value) {
        double result;

        try {
            String parameterOne = new Evaluator(getItems().getItem(0).getFunction()).evaluate(value).toString();

            // get second parameter
            String parameterTwo = new Evaluator(getItems().getItem(1).getFunction()).evaluate(value).toString();
            if (getItems().size() > 2) {
                int compareMode = ((Double) new Evaluator(getItems().getItem(2).getFunction()).evaluate(value)).intValue();
                if (compareMode < 0 || compareMode > 145) {
                    throw new InvalidDataException(formatText());
                }

                result = StringUtils.compareText(parameterOne, parameterTwo,
                        compareMode > 0 ? (short) 1 : (short) 4);
            } else
                result = StringUtils.compareText(parameterOne, parameterTwo,
                        (short) 0);
        } catch (RuntimeException e) {
            throw new InvalidDataException(formatText());
        }

        return BitUtils.box(Integer.valueOf(result > 0 ? 1 : result < 0 ? -1 : 0));
    }

    public FunctionCopy copy() {
        return new CompareFunction();
    }

}

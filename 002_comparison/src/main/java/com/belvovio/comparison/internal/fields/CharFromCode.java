/*
 * Evaluates its single argument as a character code and returns a one-character string, turning
 * any bad input into an EvaluationException named after the function.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.StringUtils;

class CharFromCode extends FunctionBase {
    public CharFromCode() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public Object convertValue(Object value) {
        Object charCode = new Evaluator(getItems().getItem(0).getExpression()).evaluate(value);
        try {
            Double code = (Double) charCode;
            // Written as negated comparisons so that NaN, which fails both tests, is rejected
            // along with codes outside 0 to 255.
            if (!(code >= 0) || !(code < 256)) {
                throw new EvaluationException(getName());
            }

            return StringUtils.fromChars(new char[]{com.belvovio.comparison.internal.fields.system.WorkbookRecord.BitUtils.castToChar(code, 14)});
        } catch (Exception ex) {
            throw new EvaluationException(getName());
        }
    }


    @Override
    public FunctionCopy copy() {
        return new CharFromCode();
    }
}

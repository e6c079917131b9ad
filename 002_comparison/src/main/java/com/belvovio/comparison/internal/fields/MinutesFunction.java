package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;

class MinutesFunction extends ListValue2 {
    public MinutesFunction() {
        super(XorStringDecoder.decode(new byte[]{}));
    }

    @Override
    protected int computeCount() {
        return 1;
    }

    @Override
    public Object convertValue(Object o) {
        try {
            ExpressionEvaluator evaluator = new ExpressionEvaluator(getItems().getItem(0).getExpression());
            Object value = evaluator.evaluate(o);
            if (value instanceof Coordinate) {
                return BitUtils.box(Double.valueOf(((Coordinate) value).getMinute()));
            }
            return BitUtils.box(Double.valueOf(Coordinate.parse(value.toString()).getMinute()));
        } catch (RuntimeException ex) {
            throw new InvalidDataException(formatText());
        }
    }

    @Override
    public Token copy() {
        return new MinutesFunction();
    }
}

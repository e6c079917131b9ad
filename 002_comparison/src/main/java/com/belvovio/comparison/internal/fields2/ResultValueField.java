/*
 * Evaluates the field's code arguments as a condition and returns the value. When evaluation
 * reports an error it returns an ErrorResult carrying the value string instead.
 */
package com.belvovio.comparison.internal.fields2;

public class ResultValueField extends Field {
    @Override
    final FieldResult createResult() throws Exception {
        TextReader value = ConditionParser.evaluate(this, new ConditionArguments(getCodeParser()));
        if (!value.isError()) {
            return new ValueResult(this, value);
        }
        return new ErrorResult(this, value.getValueString());
    }
}

/*
 * Evaluates the field's expression and returns a value result, or an error result carrying the
 * text of the error value. evaluateValue is package-visible, so other fields can reuse the mapped
 * value.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

/**
 * Evaluates the trimmed field code without its first character as an expression.
 */
public class ReferenceField extends FieldBase
{
    @Override
    final FieldResult buildResult() throws Exception {
        final DocumentNode evaluateValue = this.evaluateValue();
        if (!evaluateValue.isError()) {
            return new FieldValueResult(this, evaluateValue);
        }
        return new ErrorResult(this, evaluateValue.getText());
    }
    
    final DocumentNode evaluateValue() throws Exception {
        return this.evaluateExpression(StringFormatter.trim(FieldCodes.getCodeText(this)).substring(1));
    }
    
    /**
     * Maps the evaluator's output: a string with text becomes the shared error value, an empty
     * string becomes a RenderTarget of 0, a blank becomes an empty string, and anything else
     * passes through.
     */
    private DocumentNode evaluateExpression(final String s) throws Exception {
        final DocumentNode b = NodeComparerHelper.evaluate(this, s);
        if (b instanceof StringValue) {
            if (StringFormatter.isNullOrEmpty(b.getText())) {
                return new RenderTarget(0.0);
            }
            return ErrorValue.getInstance();
        }
        else {
            if (!(b instanceof BlankValue)) {
                return b;
            }
            return new StringValue("");
        }
    }
}

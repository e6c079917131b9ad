package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringValidator;

/**
 * Expression text which converts null or empty strings into a "0" literal
 * value.
 */
final class ValidatedText
{
    private String text;

    /**
     * Null or empty input becomes "0", so evaluation always has an expression.
     */
    ValidatedText(String value)
    {
        if (!StringValidator.hasText(value))
        {
            text = "0";
        } else
        {
            text = value;
        }
    }

    /**
     * Evaluates the expression as a real value in the given context.
     */
    final double evaluateNumber(EvalContext context)
    {
        // The text always goes through the expression evaluator, even for a plain number, and the
        // result is passed through CharUtil.normalize.
        return CharUtil.normalize(BorderWriter.evaluateExpression(text, context));
    }

    /**
     * Gets the expression text.
     */
    final String getString()
    {
        return text;
    }

}

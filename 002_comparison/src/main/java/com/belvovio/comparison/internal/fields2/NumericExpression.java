package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringValidator;
import com.belvovio.comparison.internal.datetime.UnitConverter;

/**
 * Numeric expression stored as text. Null and empty strings are stored as "0".
 */
final class NumericExpression
{
    private String text;

    NumericExpression(double value)
    {
        text = UnitConverter.formatDouble(value);
    }

    /**
     * Null or empty text becomes "0", so evaluate always has something to parse.
     */
    NumericExpression(String value)
    {
        // If the expression contains no text, the expression is converted to zero.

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
    final double evaluate(EvalContext context)
    {
        // Tries text parsing first as a double value:

        double doubleValue = UnitConverter.tryParseDouble(text);
        // Order matters: a numeric literal wins over a constant name, which wins over full
        // expression evaluation. NaN means a step gave no value and the next is tried.
        if (!Double.isNaN(doubleValue))
        {
            return doubleValue;
        }

        // Tries matching the text with a known constant:

        doubleValue = XmlReader2.parseConstant(text, null);
        if (!Double.isNaN(doubleValue))
        {
            return doubleValue;
        }

        // Tries parsing the expression and evaluating it in the context:

        return BorderWriter.evaluateExpression(text, context);
    }

    /**
     * Gets the expression text.
     */
    final String getString()
    {
        return text;
    }

}

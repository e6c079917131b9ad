/*
 * Turns the value of a one-argument expression into a double. evaluate runs the argument's source
 * through a FormulaEvaluator against the input. A Double, Measure or Integer result is converted
 * directly by extractDouble. Any other result is turned into text and cut down to its leading
 * numeric part by cleanNumber and acceptNumberChar. That part is then handed to NumberParser2. Any
 * runtime failure along the way surfaces as a ConversionException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.system.CharUtils;
import com.belvovio.comparison.internal.layout5.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.runtime.system.Measure;
import com.belvovio.comparison.internal.layout5.runtime.text.core.impl.TextBuilder;

class NumberCoercer extends FunctionBase
{
    @Override
    public Expression copy()
    {
        return new NumberCoercer();
    }

    public NumberCoercer()
    {
        super(StringDecoder2.decode(new byte[] {}));
    }

    @Override
    public Object evaluate(Object input)
    {
        Object result;
        double number = 0.0D;
        try
        {
            // The first argument's source is parsed into a new evaluator on every call;
            // getArgumentCount fixes the count at one.
            FormulaEvaluator evaluator = new FormulaEvaluator(getArguments().getItem(0).getSource());
            result = evaluator.evaluate(input);
            // Single-element arrays serve as out-parameters for extractDouble here and for
            // acceptNumberChar below.
            double[] holder = new double[] { number };
            boolean isNumber = extractDouble(result, holder);
            number = holder[0];
            // Text results are parsed from their cleaned prefix, e.g. "12.5kg" becomes "12.5" and
            // "3.1.4" becomes "3.1".
            return (isNumber) ? number : NumberParser2.parseNumber(cleanNumber(result.toString()));
        }
        catch (RuntimeException e)
        {
            // The original exception is dropped; callers see only the function name.
            throw new ConversionException(getName());
        }
    }

    @Override
    protected int getArgumentCount()
    {
        return 1;
    }

    /**
     * Stops at the first rejected character and returns what was kept, so trailing text after a
     * number is ignored.
     */
    private String cleanNumber(String text)
    {
        boolean dotSeen = false;
        TextBuilder builder = new TextBuilder(text.length());
        for (int index = 0; index < text.length(); ++index)
        {
            char current = text.charAt(index);
            boolean[] dotHolder =
            { dotSeen };
            boolean accepted = acceptNumberChar(current, index, builder, dotHolder);
            dotSeen = dotHolder[0];
            if (!accepted)
            {
                break;
            }
        }

        String cleaned = builder.toString();
        // An empty prefix, or one equal to either of two decoded strings, is replaced by a decoded
        // fallback string before parsing.
        if (EmptyValues.isNullOrEmpty(cleaned) || EmptyValues.areEqual(cleaned, StringDecoder2.decode(new byte[] {})) || EmptyValues.areEqual(cleaned, StringDecoder2.decode(new byte[] {})))
        {
            return StringDecoder2.decode(new byte[] {});
        }
        return cleaned;
    }

    // Returns false when the character ends the numeric prefix; a sign is only allowed first and only one dot
    private static boolean acceptNumberChar(char character, int index, TextBuilder builder, boolean[] dotSeen)
    {
        // Whitespace is skipped but still advances the index, so in " -5" the sign sits at index
        // 1, is rejected, and the prefix is empty.
        if (CharUtils.isWhiteSpace(character))
        {
            return true;
        }
        // Codes 45, 43 and 46 are '-', '+' and '.'.
        if (character != 45 && character != 43)
        {
            if (character == 46)
            {
                if (dotSeen[0])
                {
                    return false;
                }
                builder.append(character);
                dotSeen[0] = true;
            }
            else
            {
                if (!CharUtils.isDigit(character))
                {
                    return false;
                }
                builder.append(character);
            }
        }
        else
        {
            // A sign after any other character ends the prefix, e.g. "5-3" yields "5".
            if (index != 0)
            {
                return false;
            }
            builder.append(character);
        }
        return true;
    }

    private boolean extractDouble(Object value, double[] result)
    {
        // Checked in order Double, Measure, Integer; anything else, such as a Long or a String,
        // reports false and goes through text parsing.
        if (Iterables.isType(value, Double.class))
        {
            result[0] = (Iterables.cast(value, double.class)).doubleValue();
            return true;
        }
        else if (Iterables.isType(value, Measure.class))
        {
            result[0] = Iterables.toDouble((Measure) value, 15);
            return true;
        }
        else if (Iterables.isType(value, Integer.class))
        {
            result[0] = (Integer) value;
            return true;
        }
        else
        {
            result[0] = 0.0D;
            return false;
        }
    }
}

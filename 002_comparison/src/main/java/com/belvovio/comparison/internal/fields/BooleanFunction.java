package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.core.NumberParser;

/**
 * Boolean function converts given value to boolean value by text.
 */
class BooleanFunction extends FunctionBase
{
    /**
     * Initializes a new instance of the {@link BooleanFunction} class.
     */
    public BooleanFunction()
    {
        super(EncodedStrings.decode(new byte[]{}));
    }

    /**
     * Returs count of function arguments.
     *
     * @return Argument count
     */
    @Override
    protected int computeCount()
    {
        return 1;
    }

    /**
     * Converts given value to boolean value represented as text.
     *
     * @param obj The object to convert.
     * @return Text form of the boolean result.
     */
    @Override
    public Object convertValue(Object obj)
    {
        try
        {
            String valueStr;

            Evaluator parser = new Evaluator(getItems().getItem(0).getExpression());
            Object value = parser.evaluate(obj);
            if (value instanceof Boolean)
            {
                return BooleanConverter.boolToText((boolean) value);
            }

            valueStr = value.toString();

            if (BooleanConverter.isSpecialValue(valueStr))
            {
                return BooleanConverter.boolToText(BooleanConverter.isBooleanLiteral(valueStr));
            }
            else
            {
                return BooleanConverter.boolToText(NumberParser.parse(valueStr) != 0);
            }
        }
        catch (RuntimeException ex1)
        {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Makes copy of the function.
     *
     * @return Copy of the function.
     */
    @Override
    public FunctionCopy copy()
    {
        return new BooleanFunction();
    }
}

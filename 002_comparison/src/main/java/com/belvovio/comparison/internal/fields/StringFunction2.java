package com.belvovio.comparison.internal.fields;

/**
 * Function that transforms given object to string.
 */
class StringFunction2 extends FunctionBase {
    /**
     * Initializes a new instance of the {@link StringFunction2} class.
     */
    public StringFunction2() {
        super(EncodedStrings.decode(new byte[]{}));
    }

    /**
     * Returs count of function arguments.
     *
     * @return Argument count
     */
    @Override
    protected int computeCount() {
        return 1;
    }

    /**
     * Returns result of {@link Object#toString()} method overload.
     *
     * @param obj Input object
     * @return Result of object conversion.
     */
    @Override
    public Object convertValue(Object obj) {
        try {
            Evaluator parser = new Evaluator(getItems().getItem(0).getExpression());
            return parser.evaluate(obj).toString();
        } catch (RuntimeException ex1) {
            throw new InvalidDataException(formatText());
        }
    }

    /**
     * Makes copy of the function.
     *
     * @return Copy of the function.
     */
    @Override
    public FunctionCopy copy() {
        return new StringFunction2();
    }
}

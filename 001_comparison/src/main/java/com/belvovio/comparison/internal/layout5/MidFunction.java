/*
 * Formula function that takes a substring of its first argument's text, using a one-based start
 * position and an optional character count. Each argument is evaluated on demand against the
 * caller's context, and at least two and at most three arguments are accepted.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.words.runtime.interop.Iterables;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.core.formats.words.runtime.system.Formatter2;

class MidFunction extends BaseFunction {

    public MidFunction() {
        super(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public Expression copy() {
        return new MidFunction();
    }

    @Override
    public Object evaluate(Object context) {
        Object value = (new FormulaEvaluator(this.getArguments().getArgument(0).getNode())).evaluate(context);
        // A null source value short-circuits to null before the start argument is even evaluated.
        if (value == null) {
            return null;
        } else {
            Double start = Iterables.asType((new FormulaEvaluator(this.getArguments().getArgument(1).getNode())).evaluate(context), Double.class);
            // A missing or negative start falls through to the ConversionException below.
            if (start != null && !(start < 0.0D)) {
                String text = value.toString();
                // A start past the end yields an empty string, e.g. start 11 on a 10-character
                // text, while start 10 still returns the last character.
                if (start != null && start > (double) text.length()) {
                    return EmptyValues.EMPTY;
                } else {
                    int length = text.length();
                    // Without a third argument the length defaults to the whole text, so the min
                    // below clips it to the rest of the string.
                    if (this.getArguments().size() > 2) {
                        Double count = Iterables.asType((new FormulaEvaluator(this.getArguments().getArgument(2).getNode())).evaluate(context), Double.class);
                        if (count != null) {
                            length = Iterables.toInt(count, 14);
                        }
                    }

                    // the start position is one-based
                    int startIndex = Iterables.toInt(start, 14) - 1;
                    // For "comparison" with start 3 and count 4: startIndex is 2, min(4, 8) is 4,
                    // and the result is "mpar".
                    return EmptyValues.substring(text, startIndex, Formatter2.min(length, text.length() - startIndex));
                }
            } else {
                throw new ConversionException(StringDecoder.decode(new byte[]{}));
            }
        }
    }

    @Override
    protected int getMaxArgs() {
        return 3;
    }

    @Override
    public int getMinArgs() {
        return 2;
    }
}

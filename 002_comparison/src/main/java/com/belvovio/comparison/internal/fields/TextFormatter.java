/*
 * A one-argument function that evaluates its first item's expression against the input. It returns
 * TextFunctions.format of the result's string form, or null when the evaluation gives null.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.core.TextFunctions;

/**
 * The Text Formatter function
 */
class TextFormatter extends FunctionBase {

    /**
     * Initializes a new instance of the TextFormatter class.
     */
    public TextFormatter() {
        super(StringDecoder
                .decode(new byte[]
                        {
                        }));
    }

    @Override
    protected int computeCount() {
        // Declares one argument, matching the single item that convertValue reads.
        return 1;
    }

    @Override
    public Object convertValue(Object value) {
        Evaluator eval = new Evaluator(getItems().get(0).getExpression());
        Object textObject = eval.evaluate(value);
        if (textObject != null) {
            return TextFunctions.format(textObject.toString());
        }

        return null;
    }

    @Override
    public FunctionCopy copy() {
        return new TextFormatter();
    }
}

/*
 * Base for text-showing operators that defines getText for subclasses to override.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;

public class TextShowOperator extends TextOperator {
    public String getText() {
        // Subclasses must override this; the base version always throws ArgumentException2.
        throw new ArgumentException2("Abstract text error");
    }

    public TextShowOperator(int index, OperatorCommand command) {
        super(index, command);
    }

    public TextShowOperator() {
    }
}

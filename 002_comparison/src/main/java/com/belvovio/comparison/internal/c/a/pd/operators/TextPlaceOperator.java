/*
 * Intermediate base for text positioning operators, with no state of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;

public class TextPlaceOperator extends TextOperator {
    TextPlaceOperator(int index, OperatorCommand command) {
        super(index, command);
    }

    /**
     * Implicitly calls TextOperator(), which uses index -1 and no command.
     */
    public TextPlaceOperator() {
    }
}

/*
 * Intermediate base for text state operators, with no state of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;

public class TextStateOperator extends TextOperator {
    TextStateOperator(int index, OperatorCommand command) {
        super(index, command);
    }

    /**
     * Implicitly calls TextOperator(), giving index -1 and no command.
     */
    public TextStateOperator() {
    }
}

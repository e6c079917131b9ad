/*
 * Abstract base for text operators. It forwards both construction modes to Operator and dispatches
 * visitors to the TextOperator overload.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;

public abstract class TextOperator extends Operator {
    /**
     * Package-private, so only classes in this package can create parsed instances through it.
     */
    TextOperator(int index, OperatorCommand command) {
        super(index, command);
    }

    public TextOperator() {
        super(-1, null);
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        // Overload choice uses the static type TextOperator; subclasses override accept to reach
        // their own overloads.
        visitor.visit(this);
    }
}

/*
 * Represents the text rendering mode operator without storing any mode value. toCommand always
 * builds an argument-less TextRenderingModeCommand, and fromCommand leaves all handling to the
 * superclass.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.TextRenderingModeCommand;

public class SetTextRenderingMode extends TextStateOperator {
    public SetTextRenderingMode() {
        super(-1, null);
    }

    public SetTextRenderingMode(int index, OperatorCommand command) {
        super(index, command);
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    protected OperatorCommand toCommand() {
        // No field exists to pass, so the command is created without arguments.
        return new TextRenderingModeCommand();
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // Reads nothing itself; the command is handled only by the superclass.
        super.fromCommand(command);
    }
}

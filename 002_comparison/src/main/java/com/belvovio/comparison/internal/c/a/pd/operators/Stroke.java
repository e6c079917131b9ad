/*
 * Represents the path painting operator printed as "S", which carries no operands. toCommand
 * always builds a StrokeCommand, and fromCommand only delegates to the superclass.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.pathpainting.StrokeCommand;

public class Stroke extends Operator {
    public Stroke(int index, OperatorCommand command) {
        super(index, command);
    }

    public Stroke() {
        super(-1, null);
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Always returns the fixed operator text, whether or not a parsed command is attached.
        return "S";
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // No operands exist, so nothing is read here.
        super.fromCommand(command);
    }

    @Override
    protected OperatorCommand toCommand() {
        return new StrokeCommand();
    }
}

/*
 * Holds a text rise value that is set through setTextRise or fromCommand. toCommand writes it into
 * a TextRiseCommand.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.TextRiseCommand;

public class SetTextRise extends TextStateOperator {
    /**
     * 0 until fromCommand or setTextRise assigns it; no constructor takes a value.
     */
    private double rise;

    public SetTextRise(int index, OperatorCommand command) {
        super(index, command);
    }

    public double getTextRise() {
        return rise;
    }

    public void setTextRise(double value) {
        rise = value;
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // A command without operands leaves the rise unchanged.
        if (command.getOperandCount() > 0) {
            setTextRise(command.getOperand(0).getDouble());
        }
    }

    @Override
    protected OperatorCommand toCommand() {
        return new TextRiseCommand(getTextRise());
    }
}

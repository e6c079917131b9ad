/*
 * Holds the leading value for the operator printed as "TL". The value comes from the value
 * constructor, the setter or fromCommand. toCommand writes the current value into a
 * TextLeadingCommand.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.TextLeadingCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public class SetTextLeading extends TextStateOperator {
    private double leading;

    public SetTextLeading(int index, OperatorCommand command) {
        super(index, command);
    }

    public SetTextLeading(double leading) {
        super(-1, null);
        this.leading = leading;
    }

    public double getLeading() {
        return leading;
    }

    public void setLeading(double value) {
        leading = value;
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A parsed operator reuses its command's text; an operator built without a command formats
        // its value followed by "TL".
        if (getCommand() != null) {
            return super.toString();
        }

        return StringHelper.format("{0} TL", leading);
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        // With no operands the leading keeps its current value, which is 0 if nothing has set it.
        if (command.getOperandCount() > 0) {
            setLeading(command.getOperand(0).getDouble());
        }
    }

    @Override
    protected OperatorCommand toCommand() {
        // Reads through getLeading, so a value changed with setLeading is the one written.
        return new TextLeadingCommand(getLeading());
    }
}

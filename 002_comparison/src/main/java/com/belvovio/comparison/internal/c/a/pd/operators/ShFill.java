/*
 * Holds a name for a shading-fill operator; fromCommand takes the name from the first operand.
 * toCommand produces a NameCommand that carries the name when one is set and no argument
 * otherwise.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.shading.NameCommand;

public class ShFill extends Operator {
    private String name;

    public ShFill() {
        super(-1, null);
    }

    public ShFill(int index, OperatorCommand command) {
        super(index, command);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        if (command.getOperandCount() > 0) {
            // The operand's toString form becomes the name.
            setName(command.getOperand(0).toString());
        }
    }

    @Override
    protected OperatorCommand toCommand() {
        // A null name, as left by the no-argument constructor, yields an argument-less
        // NameCommand.
        if (name != null) {
            return new NameCommand(name);
        } else {
            return new NameCommand();
        }
    }
}

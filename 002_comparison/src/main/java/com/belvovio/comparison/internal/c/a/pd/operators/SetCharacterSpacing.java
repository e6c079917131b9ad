package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.SetCharacterSpacingCommand;

/**
 * Set the character spacing Tc
 */
public class SetCharacterSpacing extends TextStateOperator {
    /**
     * get or set char spacing
     */

    private double charSpacing;

    /**
     * Initialize a new instance of the SetCharacterSpacing class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public SetCharacterSpacing(int index, Command command) {
        // charSpacing stays 0 until fromCommand or the setter assigns it.
        super(index, command);
    }

    /**
     * SetCharacterSpacing operator
     *
     * @param charSpacing char spacing
     */

    public SetCharacterSpacing(double charSpacing) {
        super(-1, null);
        this.charSpacing = charSpacing;
    }

    /**
     * get char spacing
     *
     * @return double
     */

    public double getCharSpacing() {
        return charSpacing;
    }

    /**
     * set char spacing
     *
     * @param value char spacing
     */

    public void setCharSpacing(double value) {
        this.charSpacing = value;
    }

    /**
     * Implements the ability to get/set appropriate group of operators from page
     * content stream
     *
     * @param selector Operator selector
     */

    @Override
    public void accept(IOperatorSelector selector) {
        selector.visit(this);
    }

    @Override
    protected void fromCommand(Command cmd) {
        // Only the first operand is used, and it goes through the setter. With no operand the
        // spacing keeps its current value.
        if (cmd.getOperandCount() > 0) {
            this.setCharSpacing(cmd.getOperand(0).toDouble());
        }
    }

    @Override
    protected Command toCommand() {
        // Built from the current value, so a change made through setCharSpacing is written out.
        return new SetCharacterSpacingCommand(this.getCharSpacing());
    }
}

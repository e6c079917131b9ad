package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.MoveTextPositionSetLeadingCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineName;

/**
 * Move to the start of next line , and set leading parameter to ty
 */
public class MoveTextPositionSetLeading extends TextPlaceOperator {
    /**
     * X displacement for next line
     */

    private double offsetX;

    /**
     * Y displacement for next line
     */

    private double offsetY;

    /**
     * Initialize a new instance of the MoveTextPositionSetLeading class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public MoveTextPositionSetLeading(int index, Command command) {
        // No offsets are read here. offsetX and offsetY stay 0 until fromCommand runs.
        super(index, command);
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
        // Operands are read as EngineName values, and a missing one keeps the current offset. The
        // base class gets the command after both offsets are set.
        if (cmd.getOperandCount() > 0) {
            this.offsetX = ((EngineName) cmd.getOperand(0).getObject()).getValue();
        }
        if (cmd.getOperandCount() > 1) {
            this.offsetY = ((EngineName) cmd.getOperand(1).getObject()).getValue();
        }
        super.fromCommand(cmd);
    }

    @Override
    protected Command toCommand() {
        // Built from the current offsets, so it carries 0 and 0 if fromCommand never ran.
        return new MoveTextPositionSetLeadingCommand(this.offsetX, this.offsetY);
    }
}

package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.type3.SetCharWidthCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Set glyph width in Type3 font d0
 */
public class SetCharWidth extends Operator {
    /**
     * get width x coordinate
     */

    private double wx;

    public double getWx() {
        return wx;
    }

    /**
     * get width y coordinate
     */

    private double wy;

    public double getWy() {
        return wy;
    }

    /**
     * Initialize a new instance of the SetCharWidth class
     */

    SetCharWidth() {
        // Package-private, so only this package can create one without a command.
        super(-1, null);
    }

    /**
     * Initialize a new instance of the SetCharWidth class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public SetCharWidth(int index, Command command) {
        // wx and wy stay 0 until fromCommand runs.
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
    public Command toCommand() {
        return new SetCharWidthCommand();
    }


    @Override
    public void fromCommand(Command cmd) {
        // Both widths change only when at least two operands are present. Otherwise both keep
        // their values.
        if (cmd.getOperandCount() >= 2) {
            this.wx = cmd.getOperand(0).toDouble();
            this.wy = cmd.getOperand(1).toDouble();
        }
    }

    @Override
    public String toString() {
        // Writes the two widths in d0 operand order, wx then wy, followed by the operator name.
        return StringHelper.format("{0} {1} d0", new Object[]{formatNumber(this.getWx()), formatNumber(this.getWy())});
    }
}

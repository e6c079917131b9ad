package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineName;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.internal.textpositioning.MoveTextPositionCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Moves to the start of the next line, offset from the start of the current line
 * by (tx, ty).
 */
public class MoveTextPosition extends TextPlaceOperator {
    /**
     * x displacement for next line
     */

    private double x;

    public double getX() {
        return x;
    }

    /**
     * Y displacment for next line
     */

    private double y;

    public double getY() {
        return y;
    }

    /**
     * Initialize a new instance of the MoveTextPosition class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public MoveTextPosition(int index, Command command) {
        super(index, command);

        // Operands 0 and 1 are read with no count check, so the command must carry at least two
        // operands.
        x = command.getOperand(0).toDouble();
        y = command.getOperand(1).toDouble();
    }

    /**
     * Initialize a new instance of the MoveTextPosition class
     *
     * @param x x
     * @param y y
     */

    public MoveTextPosition(double x, double y) {
        // With no command attached, toString formats x and y itself instead of printing a command.
        super(-1, null);
        this.x = x;
        this.y = y;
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

    /**
     * Return string containg text description of this operator
     */

    @Override
    public String toString() {
        // An operator read from a page prints its command. Only operators built from (x, y) are
        // formatted below.
        if (getCommand() != null) {
            return super.toString();
        }

        // Invariant culture keeps '.' as the decimal separator in every locale. Four decimals are
        // always written, e.g. x=1.5, y=-12 gives "1.5000 -12.0000 Td".
        return StringHelper.format(Culture.getInvariantCulture().getInvariant(),
                "{0:0.0000} {1:0.0000} Td", new Object[]{x, y});
    }

    @Override
    protected void fromCommand(Command cmd) {
        // Each missing operand leaves its displacement unchanged. The base class gets the command
        // after both values are set.
        if (cmd.getOperandCount() > 0) {
            this.x = ((EngineName) cmd.getOperand(0).getObject()).getValue();
        }

        if (cmd.getOperandCount() > 1) {
            this.y = ((EngineName) cmd.getOperand(1).getObject()).getValue();
        }

        super.fromCommand(cmd);
    }

    @Override
    protected Command toCommand() {
        return new MoveTextPositionCommand(x, y);
    }
}

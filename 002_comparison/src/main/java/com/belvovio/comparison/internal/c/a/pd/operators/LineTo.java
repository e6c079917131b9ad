package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.LineToCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Append straight line segment from the current point to (x,y)
 */
public class LineTo extends Operator {
    /**
     * get the X coordinate of the ending point
     */

    private double x;

    public double getX() {
        return x;
    }

    /**
     * get the Y coordinate of the ending point
     */

    private double y;

    public double getY() {
        return y;
    }

    /**
     * Initialize a new instance of the LineTo class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public LineTo(int index, Command command) {
        super(index, command);
        // Only a command with exactly two operands sets the end point. Any other operand count
        // leaves x and y at 0.
        if (command.getOperandCount() == 2) {
            x = command.getOperand(0).toDouble();
            y = command.getOperand(1).toDouble();
        }
    }

    /**
     * Initialize a new instance of the LineTo class
     *
     * @param x x
     * @param y y
     */

    public LineTo(double x, double y) {
        // Index -1 and a null command mark an operator built in code rather than read from a page
        // content list.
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
        // The visit overload chosen here is the one for LineTo, so each operator class keeps its
        // own override.
        selector.visit(this);
    }

    /**
     * Return string containg text description of this operator
     */

    @Override
    public String toString() {
        // Writes the end point first and then the "l" operator, with a trailing space, in the form
        // "x y l ".
        return StringHelper.concat(new String[]{formatNumber(this.x), " ", formatNumber(this.y), " l "});
    }

    /**
     * Operands are read as EngineName values. A missing operand keeps the current coordinate, and
     * the base class gets the command after x and y are set.
     */
    @Override
    protected void fromCommand(Command cmd) {
        if (cmd.getOperandCount() > 0)
            this.x = ((EngineName) cmd.getOperand(0).getObject()).getValue();
        if (cmd.getOperandCount() > 1)
            this.y = ((EngineName) cmd.getOperand(1).getObject()).getValue();
        super.fromCommand(cmd);
    }

    @Override
    protected Command toCommand() {
        // The command is rebuilt from the current fields, so values given to the (x, y)
        // constructor reach the output.
        return new LineToCommand(this.x, this.y);
    }
}

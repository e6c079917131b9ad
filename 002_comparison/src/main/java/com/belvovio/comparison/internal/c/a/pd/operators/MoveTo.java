package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.MoveToCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Begin new subpath by moving the current point to (x,y)
 */
public class MoveTo extends Operator {
    /**
     * get x coordinate of new current point
     */

    private double x;

    public double getX() {
        return x;
    }

    /**
     * get y coordinate of new current point
     */

    private double y;

    public double getY() {
        return y;
    }

    /**
     * Initialize a new instance of the MoveTo class
     *
     * @param index   index of operator in page content list
     * @param command current Command object
     */

    public MoveTo(int index, Command command) {
        super(index, command);

        // Operands are read with no count check, unlike the LineTo constructor, so the command
        // must carry at least two operands.
        x = command.getOperand(0).toDouble();
        y = command.getOperand(1).toDouble();
    }

    /**
     * Initialize a new instance of the MoveTo class
     *
     * @param x x
     * @param y y
     */

    public MoveTo(double x, double y) {
        // Index -1 with no command marks an operator created in code, not parsed from a page.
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
        // Writes the point first and then the "m" operator, with a trailing space, in the form "x
        // y m ".
        return StringHelper.concat(new String[]{formatNumber(this.x), " ", formatNumber(this.y), " m "});
    }

    /**
     * A missing operand keeps the current coordinate. The base class gets the command after x and
     * y are set.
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
        // Rebuilt from the current point, so values given to the (x, y) constructor are written
        // out.
        return new MoveToCommand(this.x, this.y);
    }
}

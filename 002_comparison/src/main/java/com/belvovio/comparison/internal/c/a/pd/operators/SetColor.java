package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetColorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TextNotFoundException;

import java.awt.Color;

/**
 * Set the stroking or nonstroking color.
 */
public class SetColor extends BasicSetColorOperator {


    /**
     * Get color
     */

    @Override
    public Color getColor() {
        // Always throws, so this operator's color can never be read through getColor.
        throw new TextNotFoundException();
    }

    /**
     * Initialize a new instance of the SetColor class
     */

    public SetColor() {
        // Index -1 with no command. colorComponents is left to the base class.
        super(-1, null);
    }

    /**
     * Initialize a new instance of the SetColor class
     *
     * @param index index of operator in page content list
     * @param cmd   current Command object
     */

    public SetColor(int index, Command cmd) {
        super(index, cmd);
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
    protected Command toCommand() {
        // With no components the command is built without operands.
        if (colorComponents != null) {
            return new SetColorCommand(colorComponents);
        } else {
            return new SetColorCommand();
        }
    }

    @Override
    public String toString() {
        String res = "";
        // Each component is followed by one space, so the result ends with a space and holds no
        // operator name. Invariant culture keeps '.' as the decimal separator.
        for (double val : colorComponents) {
            res = StringHelper.concat(new String[]{res, DoubleHelper.format(val, Culture.getInvariantCulture()), " "});
        }

        return res;
    }
}

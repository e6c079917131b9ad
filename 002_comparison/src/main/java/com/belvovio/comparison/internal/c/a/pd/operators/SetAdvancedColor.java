package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetAdvancedColorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TextNotFoundException;

import java.awt.Color;

/**
 * Sets the color like the SC/sc operators, but can also specify name of pattern resource as last parameter
 */
public class SetAdvancedColor extends BasicSetColorAndPatternOperator {


    /**
     * Get color
     */

    @Override
    public Color getColor() {
        // Always throws, so this operator's color can never be read through getColor.
        throw new TextNotFoundException();
    }

    /**
     * Initialize a new instance of the SetAdvancedColor class
     *
     * @param index index of operator in page content list
     * @param cmd   current Command object
     */

    public SetAdvancedColor(int index, Command cmd) {
        super(index, cmd);
    }

    /**
     * Initialize a new instance of the SetAdvancedColor class
     */

    public SetAdvancedColor() {
        // Index -1 with no command. Components and pattern name are left to the base class.
        super(-1, null);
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
        // Only the base class reads the operands.
        super.fromCommand(cmd);
    }

    @Override
    protected Command toCommand() {
        // The overload follows which fields are set: neither, components only, or a pattern name.
        // With a pattern name, colorComponents is passed as it stands, even when null.
        if (patternName == null) {
            if (colorComponents == null) {
                return new SetAdvancedColorCommand();
            } else {
                return new SetAdvancedColorCommand(colorComponents);
            }
        } else {
            return new SetAdvancedColorCommand(colorComponents,
                    patternName);
        }
    }
}

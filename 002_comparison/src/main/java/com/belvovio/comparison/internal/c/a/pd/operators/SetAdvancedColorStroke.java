package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetAdvancedColorStrokeCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TextNotFoundException;

import java.awt.Color;

/**
 * Sets the stroking color, and can also specify pattern name to use as last parameter.
 */
public class SetAdvancedColorStroke extends BasicSetColorAndPatternOperator {


    /**
     * Get color
     */

    @Override
    public Color getColor() {
        // Always throws, so the stroking color can never be read through getColor.
        throw new TextNotFoundException();
    }

    /**
     * Initialize a new instance of the SetAdvancedColorStroke class
     *
     * @param index index of operator in page content list
     * @param cmd   current Command object
     */

    public SetAdvancedColorStroke(int index, Command cmd) {
        super(index, cmd);
    }

    /**
     * Initialize a new instance of the SetAdvancedColorStroke class
     */

    public SetAdvancedColorStroke() {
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
        // The visit overload for SetAdvancedColorStroke is chosen here, so the non-stroking
        // variant needs its own override.
        selector.visit(this);
    }

    @Override
    protected Command toCommand() {
        // The overload follows which fields are set: neither, components only, or a pattern name.
        // With a pattern name, colorComponents is passed as it stands, even when null.
        if (patternName == null) {
            if (colorComponents == null) {
                return new SetAdvancedColorStrokeCommand();
            } else {
                return new SetAdvancedColorStrokeCommand(colorComponents);
            }
        } else {
            return new SetAdvancedColorStrokeCommand(colorComponents,
                    patternName);
        }
    }
}

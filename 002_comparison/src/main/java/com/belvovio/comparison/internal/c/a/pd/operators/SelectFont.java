package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.textstate.SelectFontCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidArgumentException;

/**
 * Set the text font, Tf
 */
public class SelectFont extends TextStateOperator {
    /**
     * get the font resource name
     */

    private String fontName;

    public String getName() {
        return fontName;
    }

    /**
     * get the font size
     */

    private double fontSize;

    public double getSize() {
        return fontSize;
    }

    /**
     * Initialize a new instance of the SelectFont class
     *
     * @param index index of operator in page content list
     * @param cmd   Current Command object
     */

    public SelectFont(int index, Command cmd) {
        super(index, cmd);
        // Tf takes exactly a font resource name and a size. Any other count throws before either
        // field is set.
        if (cmd.getOperandCount() != 2) {
            throw new InvalidArgumentException("Invalid number of parameters of Tf operator");
        }

        // The name comes from operand 0's string form, and the size from operand 1.
        fontName = cmd.getOperand(0).toString();
        fontSize = cmd.getOperand(1).toDouble();
    }

    /**
     * Initialize a new instance of the SelectFont class
     *
     * @param resName Font resource name
     * @param size    Font size
     */

    public SelectFont(String resName, double size) {
        super(-1, null);

        fontName = resName;
        fontSize = size;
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
    public String toString() {
        // An operator read from a page prints its command. Only operators built from (resName,
        // size) are formatted below.
        if (getCommand() != null) {
            return super.toString();
        }
        // Invariant culture keeps '.' as the decimal separator. The size gets three decimals, e.g.
        // resName "F1" and size 12 give "/F1 12.000 Tf".
        return StringHelper.format(Culture.getInvariantCulture().getInvariant(),
                "/{0} {1:0.000} Tf", new Object[]{fontName, fontSize});
    }

    @Override
    protected void fromCommand(Command cmd) {
        // Only a SelectFontCommand updates the fields. For any other command type the cast yields
        // null and name and size stay as they were.
        SelectFontCommand fontCommand = TypeHelper.castAs(cmd, SelectFontCommand.class);

        if (fontCommand != null) {
            this.fontName = fontCommand.getFontName();
            this.fontSize = fontCommand.getFontSize();
        }
    }

    @Override
    protected Command toCommand() {
        // Built from the current name and size, so values from either constructor are written out.
        return new SelectFontCommand(fontName, fontSize);
    }
}

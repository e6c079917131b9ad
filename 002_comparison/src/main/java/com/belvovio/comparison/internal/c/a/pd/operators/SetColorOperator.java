package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.Command;

import java.awt.Color;

/**
 * Abstarct class represent Pdf Set Color operators
 */
public abstract class SetColorOperator extends Operator {

    /**
     * Abstract get color method
     */

    public abstract Color getColor();


    /**
     * Initialize a new instance of the SetColorOperator class
     *
     * @param index   Index of operator in page content list
     * @param command Current Command object
     */

    SetColorOperator(int index, Command command) {
        // Package-private, so only classes in this package can extend it. Each subclass supplies
        // getColor.
        super(index, command);
    }
}

/*
 * Base for selectors that combine two operand selectors; they carry an empty token because their
 * meaning comes from the operands.
 */
package com.belvovio.comparison.internal.layout;

public abstract class BinarySelector extends Selector {
    public final Selector first;
    public final Selector second;

    public BinarySelector(Selector first, Selector second) {
        super(CssToken.empty());
        this.first = first;
        this.second = second;
    }
}

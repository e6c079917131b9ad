/*
 * Abstract comparison node holding a text value, exposed through a read-only getter.
 */
package com.belvovio.comparison.cells.contracts.nodes;

public abstract class ComparisonTextBase extends ComparisonNodeBase
{
    private String text;
    public String getText() { return text; }
}

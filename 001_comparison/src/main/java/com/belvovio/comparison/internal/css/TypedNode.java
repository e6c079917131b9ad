/*
 * A triad rule of type 1 that is invalid whenever it is excluded and otherwise uses the base
 * validity check.
 */
package com.belvovio.comparison.internal.css;

final class TypedNode extends AbstractTriadRule
{
    public TypedNode(RuleItem item, int windowLength)
    {
        super(item, windowLength);
    }

    @Override
    final boolean isValid()
    {
        if (isExcluded())
            return false;
        return super.isValid();
    }

    @Override
    final int getType()
    {
        return 1;
    }
}

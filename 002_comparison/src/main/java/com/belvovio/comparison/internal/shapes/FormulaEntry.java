/*
 * Turns a constraint element into a sortable layout rule. Its accessors read the element's fields.
 * getValue converts the value with GeometryHelper.degreesToUnits unless the type is 23 or 0.
 * collectMatches and collectAlternates find descendants of a node by target or reference axis,
 * name and point type. Entries sort by rankOf: 5 for types that GeometryHelper.isInnerCode
 * accepts, otherwise 3, 2, 1 or 0 for operators 3, 4, 2 and any other. Equal ranks are broken by
 * the position the parent's ranking gives each entry.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.system.lang.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.model.ConstraintElement;

class FormulaEntry extends RuleDefinition implements Comparable
{

    public FormulaEntry(ConstraintElement element)
    {
        super(element);
    }

    public int getType()
    {
        return getDataSource().getFieldType();
    }

    public int getFor()
    {
        return getDataSource().getForAxis();
    }

    public String getForName()
    {
        return getDataSource().getForName();
    }

    public int getPtType()
    {
        return getDataSource().getPtType();
    }

    public int getRefFor()
    {
        return getDataSource().getRefFor();
    }

    public int getRefType()
    {
        return getDataSource().getRefType();
    }

    public String getRefForName()
    {
        return getDataSource().getRefForName();
    }

    public int getRefPtType()
    {
        return getDataSource().getRefPtType();
    }

    public double getValue()
    {
        double value = getDataSource().getValue();
        if((getType() != 23 && getType() != 0))
            value = GeometryHelper.degreesToUnits(value);
        return value;
    }

    public double getSecondValue()
    {
        return getDataSource().getFactor();
    }

    public int getOp()
    {
        return getDataSource().getOperator();
    }

    public ItemList<LayoutNode> collectMatches(LayoutNode context)
    {
        return context.findDescendants(getDataSource().getForAxis(), getDataSource().getForName(), getDataSource().getPtType());
    }

    public LayoutNode findFirst(LayoutNode context)
    {
        // Uses the reference criteria, not the target ones, and returns null when nothing matches.
        ItemList alternates = collectAlternates(context);
        if(alternates.size() > 0)
            return (LayoutNode)alternates.get_Item(0);
        else
            return null;
    }

    public ItemList<LayoutNode> collectAlternates(LayoutNode context)
    {
        return context.findDescendants(getDataSource().getRefFor(), getDataSource().getRefForName(), getDataSource().getRefPtType());
    }

    @Override
    public String toString()
    {
        // Type and for are always printed. Every other field appears only when it differs from ''
        // (names), 1 (ptType, refFor, refPtType), 21 (refType) or 0 (value, op). The printed value
        // is the converted one from getValue.
        return StringUtil.format("type=\'{0}\' for=\'{1}\'{2}{3}{4}{5}{6}{7}{8}{9}", BitOps.formatValue(getType()), BitOps.formatValue(getFor()), !"".equals(getForName()) ? StringUtil.format(" forName=\'{0}\'", getForName()) : "", getPtType() != 1 ? StringUtil.format(" ptType=\'{0}\'", BitOps.formatValue(Integer.valueOf(getPtType()))) : "", getRefType() != 21 ? StringUtil.format(" refType=\'{0}\'", BitOps.formatValue(Integer.valueOf(getRefType()))) : "", getRefFor() != 1 ? StringUtil.format(" refFor=\'{0}\'", BitOps.formatValue(Integer.valueOf(getRefFor()))) : "", !"".equals(getRefForName()) ? StringUtil.format(" refForName=\'{0}\'", getRefForName()) : "", getRefPtType() != 1 ? StringUtil.format(" refPtType=\'{0}\'", BitOps.formatValue(Integer.valueOf(getRefPtType()))) : "", getValue() != 0.0 ? StringUtil.format(" val=\'{0}\'", BitOps.formatValue(Double.valueOf(getValue()))) : "", getOp() != 0 ? StringUtil.format(" op=\'{0}\'", BitOps.formatValue(Integer.valueOf(getOp()))) : "");
    }

    /**
     * Returns -1, 0 or 1, with the lower rank first. For example, an entry with op 2 (rank 1)
     * sorts before one with op 4 (rank 2). Equal primary ranks fall back to getSecondaryRank.
     */
    public int compareWith(FormulaEntry another)
    {
        int myRank = rankOf(this);
        int anotherRank = rankOf(another);
        if(myRank == anotherRank)
        {
            myRank = getSecondaryRank();
            anotherRank = another.getSecondaryRank();
        }
        if(myRank < anotherRank)
            return -1;
        return myRank != anotherRank ? 1 : 0;
    }

    private static int rankOf(FormulaEntry rule)
    {
        if(GeometryHelper.isInnerCode(rule.getType()))
            return 5;
        switch(rule.getOp())
        {
        case 3:
            return 3;

        case 4:
            return 2;

        case 2:
            return 1;
        }
        return 0;
    }

    private int getSecondaryRank()
    {
        // Without a parent the secondary rank is 0, so two unparented entries with the same
        // primary rank compare as equal.
        return getParent() != null ? getParent().getRanking().rank(this) : 0;
    }

    private ConstraintElement getDataSource()
    {
        return (ConstraintElement)getElement();
    }

    @Override
    public int compareTo(Object other)
    {
        return compareWith((FormulaEntry)other);
    }
}

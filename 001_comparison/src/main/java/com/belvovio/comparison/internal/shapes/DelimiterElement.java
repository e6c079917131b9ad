package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Like "()" or "[a, b]". Represents parenthesis in a formula.
/// </summary>
public final class DelimiterElement extends ElementNode implements GeometryProvider, ElementHolder3
{
	private Node2 value;
    public final Node2 getBase()
    {
    	return value;
    }
    private void setBase(Node2 value)
    {
    	this.value = value;
    }
    private int count;
    public final int getCount()
    {
    	return count;
    }
    /**
     * Any int is accepted here, and no range is checked.
     */
    public final void setCount(int value)
    {
    	count = value;
    }

    /// <summary>
    /// Creates a DelimiterElement with a count of <c>2</c>.
    /// </summary>
    /// <param name="base">Element in parentheses.</param>
    public DelimiterElement(Node2 base)
    {
        // The count defaults to 2 when it is not given.
        this(base, 2);
    }

    /// <summary>
    /// Creates a DelimiterElement with the specified count.
    /// </summary>
    /// <param name="base">Element in parentheses.</param>
    /// <param name="count">The count.</param>
    public DelimiterElement(Node2 base, int count)
    {
        setBase(base);
        setCount(count);
        // extra is final, so getBoundsProvider returns this one instance for the element's whole
        // lifetime.
        extra = new BoundsBox();
    }

    @Override
    public final Node2[] getChildren()
    {
        // Building the child array, including for a null base, is left to toChildArray.
        return super.toChildArray(getBase());
    }

	final BoundsBox extra;
    @Override
    public final BoundsBox getBoundsProvider()
    {
    	return extra;
    }

    @Override
    void accept(FormulaVisitor visitor)
    {
        visitor.visit(this);
    }
}

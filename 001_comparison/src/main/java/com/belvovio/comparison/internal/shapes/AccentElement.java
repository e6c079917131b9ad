/*
 * Models a formula node that puts one accent character on a single base node. It keeps its own
 * bounds box and hands itself to a visitor.
 */
package com.belvovio.comparison.internal.shapes;

public final class AccentElement extends ElementNode implements GeometryProvider, ElementHolder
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
    private char accentChar;
    public final char getAccentChar()
    {
    	return accentChar;
    }
    public final void setAccentChar(char value)
    {
    	accentChar = value;
    }

    public AccentElement(Node2 base)
    {
        this(base, '\u0302');
    }

    public AccentElement(Node2 base, char accent)
    {
        setBase(base);
        setAccentChar(accent);
        extra = new BoundsBox();
    }

    @Override
    public final Node2[] getChildren()
    {
        // A null base yields EMPTY_NODES instead of a one-element array holding null, so code
        // walking the children never meets a null entry.
        if (getBase() == null)
        {
            return EMPTY_NODES;
        }
        return new Node2[] { getBase() };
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
        // Double dispatch: the compiler picks the visitor's AccentElement overload from this call.
        visitor.visit(this);
    }
}

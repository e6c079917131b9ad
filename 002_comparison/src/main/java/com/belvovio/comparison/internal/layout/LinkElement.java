/*
 * A link node that stays out of traversals because accept does nothing; its rel value is read from
 * the style.
 */
package com.belvovio.comparison.internal.layout;

/**
 * The LINK element.
 */
public final class LinkElement extends AbstractNode
{
	public LinkElement(Document owner)
	{
		super(owner);
	}

	@Override
	public final void accept(ElementVisitor visitor, int refId)
	{
	}

	/**
	 * Gets the value of the rel attribute.
	 */
	public final String getRel()
	{
		return getStyle().getString("rel");
	}
}

package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Base for elements which contain nested elements.
 **/
public abstract class ChildContainerElement extends OdfElementBase
{
	/**
	 * Returns the child elements collection.
	 * @return Child elements.
	 **/
	public abstract ContentTextNode[] getChildren();

	/**
	 * Returns the child elements collection.
	 **/
	public abstract ContentTextNode getChildCollection();

	/**
	 * Must return a new element of the same concrete type with no content; duplicate then fills it
	 * from this one.
	 */
	protected abstract ChildContainerElement createEmpty();

	/**
	 * Creates a new copy of element with all nested content.
	 **/
	public final ChildContainerElement duplicate()
	{
		ChildContainerElement copy = createEmpty();
		copy.copyChildrenFrom(this);
		return copy;
	}

	private void copyChildrenFrom(ChildContainerElement other)
	{
		
		for (ContentTextNode child : other.getChildren())
		{
			getChildCollection().setNamespaces(child.getNamespaces());
		}
	}
}

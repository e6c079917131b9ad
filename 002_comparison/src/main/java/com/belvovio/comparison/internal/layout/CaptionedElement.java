/*
 * A node whose traversal is narrowed to one child. accept opens it with enterCaptionedElement,
 * visits only the first BodyElement child and closes with exitCaptionedElement, so visitors never
 * see listing or other children.
 */
package com.belvovio.comparison.internal.layout;

public class CaptionedElement extends AbstractNode implements HtmlPart
{

	public CaptionedElement(Document owner)
	{
		super(owner);
	}

	/**
	 * Finds the first child listing node.
	 */
	public final ListingNode findFirstListing()
	{
		for (Object child : this.children)
		{
			// Returns the first child for which Casting.cast yields a non-null ListingNode, or
			// null when no child does.
			final ListingNode casted = com.belvovio.comparison.internal.platform.runtime.port.system.helpers.Casting.cast((ChildNode) child,
					ListingNode.class);
			if (casted != null)
			{
				return casted;
			}
		}
		return null;
	}

	/**
	 * Finds the first child body element.
	 */
	public final BodyElement findFirstBodyElement()
	{
		for (Object child : this.children)
		{
			final BodyElement casted = com.belvovio.comparison.internal.platform.runtime.port.system.helpers.Casting.cast((ChildNode) child,
					BodyElement.class);
			if (casted != null)
			{
				return casted;
			}
		}
		return null;
	}

	@Override
	public final void accept(ElementVisitor visitor, int refId)
	{
		// Visit the element itself
		visitor.enterCaptionedElement(this);

		// Only the first body element child is visited
		findFirstBodyElement().accept(visitor, refId);

		// Close the element
		visitor.exitCaptionedElement(this);
	}
}

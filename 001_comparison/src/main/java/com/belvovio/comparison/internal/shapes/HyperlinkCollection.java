package com.belvovio.comparison.internal.shapes;

/** 
 Represents collection of hyperlinks for the portion of text.
*/
public final class HyperlinkCollection implements ChartContext, ParagraphBuilder
{

	private ParagraphPair owner;

	/** 
	 Creates a new {@see Hyperlink}. 
	
	 @param value The url for new {@code Hyperlink} instance.
	 @return New instance of the {@see Hyperlink} object. 
	*/
	@Override
	public final ParagraphStyle createHyperlink(String value)
	{
		Hyperlink hyperlink = new Hyperlink(value);
		getOwner().setHyperlink(hyperlink);

		// The link is attached to the owner before the refresh, so the layout sees it; the layout
		// is refreshed only when a text frame encloses the owner.
		TextElement[] textFrame = new TextElement[1];
		if (ElementFinder.tryFind(TextElement.class, getOwnerShape(), textFrame))
		{
			((LayoutElement)textFrame[0]).refreshLayout();
		}

		return hyperlink;
	}

	@Override
	public final void removeHyperlink()
	{
		getOwner().setHyperlink(null);
	}

	@Override
	public final void endHyperlinkEdit()
	{
		getOwner().endEdit(null);
	}

	HyperlinkCollection(ParagraphPair owner)
	{
		this.owner = owner;
	}

	@Override
	public final ChartContext getOwnerShape()
	{
		return (ChartContext)owner;
	}

	final ParagraphPair getOwner()
	{
		return owner;
	}
}

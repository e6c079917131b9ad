/*
 * A story node with node type 4. Its header or footer kind is stored as a story type through
 * StoryTypeConverter and converted back on each read. Being linked to the previous section is
 * shown only by having no content: an empty story counts as linked, so changing the link state
 * adds or removes children.
 */
package com.belvovio.comparison.internal.c.a.w;

public class HeaderFooter extends Story
{
	public HeaderFooter(DocumentBase doc, int headerFooterType)
	{
		super(doc, StoryTypeConverter.toStoryType(headerFooterType));
	}

	@Override
	public int getNodeType()
	{
		return 4;
	}

	public int getHeaderFooterType()
	{
		return StoryTypeConverter.toHeaderFooterType(super.getStoryType());
	}

	public boolean isHeader()
	{
		// Types 1, 4 and 0 count as headers, and any other value returns false.
		if (getHeaderFooterType() == 1 || getHeaderFooterType() == 4 || getHeaderFooterType() == 0)
			return true;

		return false;
	}

	public boolean isLinkedToPrevious()
	{
		if (!hasChildNodes())
			return true;

		return false;
	}

	public void isLinkedToPrevious(boolean value)
	{
		if (value)
		{
			// Linking discards all existing content, because emptiness is the only thing that
			// marks the link.
			removeAllChildren();
		}
		else
		{
			// Unlinking keeps any existing content. Only an empty story gets a new Paragraph, so
			// that it no longer reads as linked.
			if (!hasChildNodes())
				appendChild(new Paragraph(getDocument()));
		}
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
    	return visitor.visitHeaderFooterStart(this);
	}
			
	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
    	return visitor.visitHeaderFooterEnd(this);
	}	
}

/*
 * Writes marked text into a HeadingParagraph instead of a plain paragraph, through the hooks that
 * ParagraphBase.preSave calls. getParagraph supplies the heading, applyTextStyle applies the
 * fragment's text state to it, and finish sets its page and destination.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.HeadingParagraph;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.DestinationAction;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;

public class ListElement extends ParagraphBase
{
	private int level = 1;
	private Page2 page;
	private HeadingParagraph heading;
	private DestinationAction getDestination()
	{
		return destination;
	}

	private DestinationAction destination;
	/**
	 * Created on first use at level, which stays 1 in this class.
	 */
	private HeadingParagraph getHeading()
	{
		if (heading == null)
		{
			heading = new HeadingParagraph(level);
		}
		return heading;
	}


	public ListElement(MarkedContentRef context)
	{
		super(context);
	}

	@Override
	protected void applyTextStyle(TextPortion textState)
	{
		getHeading().getTextState().apply(textState);
	}

	@Override
	protected void finish()
	{
		// Reads the heading field directly; this is safe because ParagraphBase.preSave calls
		// getParagraph before finish, so the heading already exists here.
		heading.setPage(page);

		PdfBridge.setDestination(heading, getDestination());
	}

	@Override
	protected Paragraph getParagraph()
	{
		return getHeading();
	}
}

/*
 * Keeps a chart element's text formatting in three parts: a text frame format, a paragraph format
 * and a default portion format, each built in the constructor with this object as its parent.
 * copyTo and copyFrom move these formats to or from a text frame, and the paragraph and portion
 * formats only ever touch that frame's first paragraph. getVersion folds the three parts' versions
 * into a single number. The immediate parent is kept so callers can walk up the shape tree.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;

/**
 * Represents the text formatting of a chart element.
*/
public class ChartTextFormat implements IChartTextFormat, IShapeParent
{
	private ParagraphFormat paragraphFormat;

	/**
	 * Represents paragraph formatting of title shape (Applicable to all paragraphs).
	*/
	@Override
	public IChartParagraphFormat getParagraphFormat()
	{
		return this.paragraphFormat;
	}
	
	private ChartPortionFormat portionFormat;

	/**
	 * Represents default portion formatting of each paragraph.
	*/
	@Override
	public IChartPortionFormat getPortionFormat()
	{
		return this.portionFormat;
	}
	
	private TextFrameFormat textFrameFormat;

	/**
	 * Represents text frame formatting of chart text format.
	*/
	@Override
	public IChartTextBlockFormat getTextBlockFormat()
	{
		return this.textFrameFormat;
	}
	
	@Override
	public final void copyTo(ITextFrame destTextFrame)
	{
		// A null destination is skipped and raises no error.
		if (destTextFrame == null)
		{
			return;
		}
		((TextFrameFormat)destTextFrame.getTextFrameFormat()).applyFormat(this.textFrameFormat);
		// Paragraph and portion settings go onto the first paragraph, so an empty frame gets one
		// added before they are copied.
		if (destTextFrame.getParagraphs().getCount() == 0)
		{
			destTextFrame.getParagraphs().add(new Paragraph());
		}
		((ParagraphFormat)destTextFrame.getParagraphs().get_Item(0).getParagraphFormat()).copyFrom(this.paragraphFormat);
		((PortionFormat)destTextFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat()).copyFrom(this.portionFormat);
	}
	
	public final void copyFrom(ITextFrame sourceTextFrame)
	{
		if (sourceTextFrame == null)
		{
			return;
		}
		this.textFrameFormat.applyFormat((TextFrameFormat)sourceTextFrame.getTextFrameFormat());
		// A source with no paragraphs still supplies its frame format, but the paragraph and
		// portion formats stay as they were.
		if (sourceTextFrame.getParagraphs().getCount() > 0)
		{
			this.paragraphFormat.copyFrom((ParagraphFormat)sourceTextFrame.getParagraphs().get_Item(0).getParagraphFormat());
			this.portionFormat.copyFrom((PortionFormat)sourceTextFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat());
		}
	}
	
	private IShapeParent parentImmediate;

	/**
	 * Immediate parent of instance object.
	*/
	@Override
	public IShapeParent getParent_Immediate()
	{
		return this.parentImmediate;
	}
	
	/**
	 * Combines the versions of the text frame, paragraph and portion formats.
	*/
	long getVersion()
	{
		// The frame and paragraph versions are each mixed with 10, summed and mixed again; that
		// result is mixed with 10, added to the mixed portion version, and mixed a last time.
		return TypeChecks.mixBits(TypeChecks.mixBits(TypeChecks.mixBits(this.textFrameFormat.getVersion(), (int)10) + TypeChecks.mixBits(this.paragraphFormat.getVersion(), (int)10), (int)10) + TypeChecks.mixBits(this.portionFormat.getVersion(), (int)10), (int)10);
	}

	ChartTextFormat(IShapeParent parentImmediate)
	{
		this.parentImmediate = parentImmediate;
		this.textFrameFormat = new TextFrameFormat(this);
		this.paragraphFormat = new ParagraphFormat(this);
		this.portionFormat = new ChartPortionFormat(this);
	}
}

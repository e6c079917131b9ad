/*
 * Models a footnote or endnote reference as a tracked run with node type 20. It keeps the footnote
 * type, an auto-numbering flag and a custom reference mark, and the flag and mark are kept
 * consistent with each other. Its story type is derived from the footnote type.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringHelper;

public class Footnote extends AbstractTrackedRun implements IFootnote
{
	private int footnoteType;
	private boolean auto;
	private String referenceMark;
	
	public Footnote(DocumentBase document, int footnoteType)
	{
		// The public constructor starts auto-numbered, with an empty mark and fresh run
		// properties.
		this(document, footnoteType, true, "", new RunProperties());
	}
	
	Footnote(DocumentBase document, int footnoteType, boolean auto, String referenceMark, RunProperties rprFootnote)
	{
		super(document, rprFootnote);
		this.footnoteType = footnoteType;
		this.auto = auto;
		this.referenceMark = referenceMark;
	}
	
	@Override
	public int getNodeType()
	{
		return 20;
	}
	
	public int getStoryType()
	{
		// Footnote type 0 maps to story type 2 and type 1 maps to story type 3. Any other type
		// throws IllegalStateException.
		switch (footnoteType)
		{
			case 0:
				return 2;
			case 1:
				return 3;
			default:
				throw new IllegalStateException("Unknown footnote type.");
		}
	}
	
	public int getFootnoteType()
	{
		return footnoteType;
	}
	
	public boolean isAuto()
	{
		return auto;
	}
	
	public void isAuto(boolean value)
	{
		auto = value;
		// Turning auto on also clears the reference mark.
		if (auto)
		{
			referenceMark = "";
		}
	}
	
	public String getReferenceMark()
	{
		return referenceMark;
	}
	
	public void setReferenceMark(String value)
	{
		referenceMark = value;
		// Auto follows the mark: null or empty turns it on, while a mark such as "*" turns it off.
		auto = StringHelper.isNullOrEmpty(referenceMark);
	}
	
	@Override
	public boolean accept(IVisitor visitor) throws Exception
	{
		// Traversal is driven by the inherited visit; visitStart and visitEnd hand this node to
		// the visitor's footnote callbacks.
		return visit(visitor);
	}
	
	@Override
	final int visitStart(IVisitor visitor) throws Exception
	{
		return visitor.visitFootnoteStart(this);
	}
	
	@Override
	final int visitEnd(IVisitor visitor) throws Exception
	{
		return visitor.visitFootnoteEnd(this);
	}
	
	final void markAsEndnote(int storyType)
	{
		// Sets type 1, so getStoryType then returns 3.
		footnoteType = 1;
	}
	
	@Override
	@Deprecated
	public BorderLine getSeparatorFormat()
	{
		return getRunPr().getSeparatorFormat();
	}
	
	@Override
	@Deprecated
	public void setSeparatorFormat(BorderLine value)
	{
		// Separator and continuation lines are stored in the run properties under keys 14 and 12.
		getRunPr().set(14, value);
	}
	
	@Override
	@Deprecated
	public BorderLine getContinuationFormat()
	{
		return getRunPr().getContinuationFormat();
	}
	
	@Override
	@Deprecated
	public void setContinuationFormat(BorderLine value)
	{
		getRunPr().set(12, value);
	}
}

package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

/**
 * Builds the plain text of a range. With forced spans, or for field types that skip code, closing
 * markers may discard the text gathered so far.
 */
final class TextExtractor extends RangeIterator
{
	private StringBuilder result;
	private TextOptions options;
	private int depth;
	private TextExtractor(Range range, TextOptions options)
	{
		super(range);
		this.result = new StringBuilder();
		this.depth = 0;
		this.options = options;
	}
	static String textOf(Range range) throws Exception
	{
		return TextExtractor.extract(range, new TextOptions());
	}
	static String textOfVisible(Range range, boolean isHidden) throws Exception
	{
		TextOptions options;
		options = new TextOptions();
		options.setForceSpans(true);
		return TextExtractor.extract(range, options);
	}
	static String textBetween(Node2 start, boolean isStart, Node2 end, boolean isEnd) throws Exception
	{
		return TextExtractor.textBetween(start, false, end, false, new TextOptions());
	}
	static String textBetween(Node2 start, boolean isInclusiveof_start, Node2 end, boolean isField, boolean isInclude) throws Exception
	{
		TextOptions options;
		options = new TextOptions();
		options.setForceSpans(isInclude);
		return TextExtractor.textBetween(start, isInclusiveof_start, end, isField, options);
	}
	static String textBetween(Node2 start, boolean isInclusiveof_start, Node2 end, boolean isField, TextOptions options) throws Exception
	{
		Range range;
		range = new Range(start, isInclusiveof_start, end, isField);
		return TextExtractor.extract(range, options);
	}
	private static String extract(Range range, TextOptions options) throws Exception
	{
		TextExtractor textExtractor;
		textExtractor = new TextExtractor(range, options);
		for (; textExtractor.moveNext(); )
		{
		    TextExtractor current;
		    current = textExtractor;
		    boolean skip = false;
		    if (textExtractor.options.getForceSpans() || current.isFieldCode())
		    {
		        switch (current.currentNode().getNodeType())
		        {
		            // A node of type 23 is a NestedFieldNode. Unless it is a nested result, it
		            // closes a run: one depth level is dropped, or at depth zero all text so far
		            // is cleared.
		            case 23:
		                if (!FieldUtil.isNestedResult((NestedFieldNode) current.currentNode()))
		                {
		                    current.closeRun();
		                    break;
		                }
		                break;
		            case 22:
		                // Type 22 opens a level. Text inside it is skipped until a matching close.
		                ++current.depth;
		                break;
		            case 24:
		                SeparatorNode separatorNode;
		                separatorNode = ((SeparatorNode) current.currentNode());
		                // A SeparatorNode that has a separator and is not a nested end leaves
		                // depth unchanged.
		                if (separatorNode.hasSeparator() && !FieldUtil.isNestedEnd(separatorNode))
		                {
		                    break;
		                }
		                current.closeRun();
		                break;
		        }
		    }
		    // Nothing is appended while depth is above zero. For example, after one type 22 node
		    // depth is 1, and it stays 1 until a closing node brings it back to 0.
		    if (current.depth > 0)
		    {
		        skip = true;
		    }
		    else
		    {
		        switch (current.currentNode().getNodeType())
		        {
		            case 23:
		            case 22:
		            case 24:
		                // In these modes the marker nodes themselves never add text.
		                if (current.options.getForceSpans() || current.isFieldCode())
		                {
		                    skip = true;
		                    break;
		                }
		                break;
		        }
		    }
		    if (skip)
		    {
		        continue;
		    }
		    if (textExtractor.currentNode().isComposite())
		    {
		        CompositeNode composite;
		        composite = (CompositeNode) textExtractor.currentNode();
		        if (!composite.hasChildNodes())
		        {
		            CharUtil.append(textExtractor.result, composite.getEndText());
		        }
		    }
		    else
		    {
		        AbstractRevisionRun abstractRevisionRun;
		        abstractRevisionRun = CharUtil.castOrNull(textExtractor.currentNode(), AbstractRevisionRun.class);
		        // Hidden runs are dropped only when includeHidden is false. Nodes that are not
		        // revision runs always add their text.
		        if (textExtractor.options.isIncludeHidden() || abstractRevisionRun == null || !abstractRevisionRun.getRunVisibility().getHidden())
		        {
		            CharUtil.append(textExtractor.result, textExtractor.currentNode().getText());
		        }
		    }
		}
		return textExtractor.result.toString();
	}
	
	@Override
	protected final void onEvent(int id)
	{
		// The cast assumes the current node is a CompositeNode whenever event 4 fires.
		if (id == 4)
		{
		    CharUtil.append(this.result, ((CompositeNode) this.currentNode()).getEndText());
		}
	}
	private void closeRun()
	{
		// At depth zero a close clears everything collected, so only text after the last top-level
		// close is returned.
		if (this.depth > 0)
		{
		    --this.depth;
		}
		else
		{
		    this.result.setLength(0);
		}
	}
	private boolean isFieldCode()
	{
		TypedField f;
		f = CharUtil.castOrNull(this.currentNode(), TypedField.class);
		// Nodes that are not TypedField never count as field code.
		return (f != null ? FieldUtil.skipsCode(f.getFieldType()) : false);
	}
}

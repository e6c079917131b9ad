/*
 * Describes a piece of the node tree between a start and an end NodePosition. It may also hold an
 * anchor node and a column span taken from a StartMarker. trimEdges splits runs where the
 * boundaries fall inside them. endNode builds on that split. Iteration uses RangeIterator, and
 * applyFormat uses FormatApplier.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

final class Range implements Iterable
{
	/**
	 * Shared instance whose start and end are both NodePosition.NONE.
	 */
	static Range EMPTY = new Range(NodePosition.NONE, NodePosition.NONE);
	private NodePosition start;
	private NodePosition end;
	private Node2 anchor;
	private int firstColumn;
	private int lastColumn;
	Range(Node2 start, Node2 end)
	{
		this(start, true, end, true);
	}
	Range(Node2 begin, boolean includeBegin, Node2 end, boolean includeEnd)
	{
		this(begin, includeBegin, end, includeEnd, null);
	}
	Range(Node2 begin, boolean includeBegin, Node2 end, boolean includeEnd, StartMarker marker)
	{
		// An included begin uses its node's start and an excluded one its end; for the end,
		// included means the node's end and excluded its start.
		this((includeBegin ? NodePosition.startOf(begin) : NodePosition.endOf(begin)), (includeEnd ? NodePosition.endOf(end) : NodePosition.startOf(end)), marker);
	}
	Range(NodePosition begin, NodePosition end)
	{
		this(begin, end, null);
	}
	private Range(NodePosition begin, NodePosition end, StartMarker marker)
	{
		super();
		this.anchor = null;
		// -1 columns and a null anchor remain unless a valid marker yields an anchor node.
		this.firstColumn = -1;
		this.lastColumn = -1;
		this.start = begin;
		this.end = end;
		if (marker != null && marker.isValid())
		{
		    this.anchor = marker.findNode(5);
		    if (this.anchor != null)
		    {
		        this.firstColumn = marker.getFirstColumn();
		        // The stored last column is one below the marker's, so a marker last column of 5
		        // is kept as 4.
		        this.lastColumn = marker.getLastColumn() - 1;
		    }
		}
	}
	final Run trimEdges() throws Exception
	{
	    Run run = null;
	    final boolean startInRun = this.start.getNode().getNodeType() == 21;
	    // A start inside a node of type 21, which is then cast to Run, is split only when it is
	    // past the run's start; the part splitBefore returns is the method's result.
	    if (startInRun && !this.start.atStart())
	    {
	        run = (Run) this.start.getNode();
	        final int offset = this.start.getOffset();
	        run = run.splitBefore(offset);
	        this.start.invalidate();
	        this.start.normalize();
	        // When both ends lie in the same run, the end offset moves back by the split offset.
	        // For example, an end at 7 with a split at 3 becomes 4. An offset of -1 is left
	        // unchanged.
	        if (this.start.sameNode(this.end) && this.end.getOffset() != -1)
	        {
	            this.end.setOffset(this.end.getOffset() - offset);
	        }
	    }
	    final boolean endInRun = this.end.getNode().getNodeType() == 21;
	    // The end run is split only at a positive offset, then the end position is re-normalized.
	    if (endInRun && this.end.getOffset() > 0)
	    {
	        Run endRun = (Run) this.end.getNode();
	        endRun.splitAfter(this.end.getOffset());
	        this.end.invalidate();
	        this.end.normalizeEnd();
	    }
	    return run;
	}
	final void applyFormat(Style style, FormatContext context, int target) throws Exception
	{
		FormatApplier formatApplier;
		formatApplier = new FormatApplier(this, style, context, 1);
		formatApplier.applyFormat();
	}
	final Node2 endNode() throws Exception
	{
		this.trimEdges();
		final Node2 node = this.end.getNode();
		Node2 result;
		// The result is the end node itself if the end sits at its end; otherwise it is the
		// previous sibling, or the parent when there is no previous sibling.
		if (this.end.atEnd())
		{
		    result = node;
		}
		else
		{
		    if (node.getPrevious() != null)
		    {
		        result = node.getPrevious();
		    }
		    else
		    {
		        result = node.getParent();
		    }
		}
		RangeMarker.mark(this, 1);
		return result;
	}
	final boolean sharesParent(int nodeType)
	{
		return NodeUtil.getAncestor(this.start.getNode(), 2) == NodeUtil.getAncestor(this.end.getNode(), 2);
	}
	
	@Override
	public final Iterator iterator()
	{
		return new RangeIterator(this);
	}
	final boolean isUnset()
	{
		return this.start.isUnset() || this.end.isUnset();
	}
	final boolean startsMidNode()
	{
		boolean midNode = false;
		if (!this.start.atStart())
		{
		    midNode = true;
		}
		return midNode;
	}
	final boolean endsMidNode()
	{
		boolean midNode = false;
		if (!this.end.atEnd())
		{
		    midNode = true;
		}
		return midNode;
	}
	final NodePosition getStart()
	{
		return this.start;
	}
	final NodePosition getEnd()
	{
		return this.end;
	}
	final boolean hasAnchor()
	{
		return this.anchor != null;
	}
	final Node2 getAnchor()
	{
		return this.anchor;
	}
	final int getFirstColumn()
	{
		return this.firstColumn;
	}
	final int getLastColumn()
	{
		return this.lastColumn;
	}
	final boolean isEmpty()
	{
		if (this.end.getNode().getNodeType() != 21)
		{
		    // When the end node is not of type 21, the range is empty exactly when the start
		    // reaches the end.
		    return this.start.reaches(this.end);
		}
		// With a type 21 end, the range is empty only within a single node. That holds when the
		// start offset is not below the end offset, or the start is at the node's start. For
		// example, start 5 and end 3 is empty.
		return (this.start.sameNode(this.end) && (this.start.getOffset() >= this.end.getOffset() || this.start.atStart()));
	}
}

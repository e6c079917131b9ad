/*
 * Moves through a range with moveNext and applies one style to it. Composite nodes pass the style
 * to their children. For any other node, the node that fetchNode finds in the format context for
 * the target receives it. Event 4 makes the current composite finish the style.
 */
package com.belvovio.comparison.internal.fields2;

final class FormatApplier extends RangeIterator
{
	private Style style;
	private FormatContext context;
	private int target;
	FormatApplier(Range range, Style style, FormatContext formatContext, int n)
	{
		super(range);
		this.style = style;
		this.context = formatContext;
		this.target = n;
	}
	final void applyFormat() throws Exception
	{
	    while (this.moveNext())
	    {
	        if (this.currentNode().isComposite())
	        {
	            ((CompositeNode) this.currentNode()).applyToChildren(this.style);
	        }
	        else
	        {
	            Node2 node;
	            node = fetchNode(this.context, this.target);
	            if (node != null)
	            {
	                node.applyStyle(this.style);
	            }
	        }
	    }
	}
	
	@Override
	protected final void onEvent(int n)
	{
	    try
	    {
	        if (n == 4)
	        {
	            ((CompositeNode) this.currentNode()).finishStyle(this.style);
	        }
	    }
	    catch (Exception e)
	    {
	        // onEvent declares no checked exceptions, so failures from finishStyle are rethrown
	        // wrapped.
	        throw new RuntimeException(e);
	    }
	}
}

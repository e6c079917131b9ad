/*
 * Runs a CompositeWalker walk and applies the held format context, through applyTo, to each leaf
 * and each blocked composite; matched composites are walked into instead.
 */
package com.belvovio.comparison.internal.fields2;

final class FormatRunner extends CompositeWalker
{
	private FormatContext format;
	FormatRunner(Range range, FormatContext format)
	{
		super(range);
		this.format = format;
	}
	final void run() throws Exception
	{
		this.walk();
	}
	
	@Override
	protected final void visitLeaf() throws Exception
	{
		this.applyRun();
	}
	
	@Override
	protected final void visitBlocked() throws Exception
	{
		this.applyRun();
	}
	private void applyRun() throws Exception
	{
		applyTo(this.currentNode(), this.format, null, false, true);
	}
}

/*
 * Text format entry that renders a stored index as a pp element with an IX attribute and passes
 * itself to a ShapeTextLayout visitor.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.utils.convert.NumberParser;

public class PolylinePointFormat extends FormatTxt
{
	private int ix;
	
	public PolylinePointFormat(int value)
	{
		this.ix = value;
	}
	
	@Override
	public String getValue()
	{
		// The index is written through NumberParser.format between single quotes.
		return "<pp IX='" + NumberParser.format(this.ix) + "'/>";
	}
	
	@Override
	void accept(ShapeTextLayout layout) throws Exception
	{
		layout.visit(this);
	}
	
	int getIX()
	{
		return this.ix;
	}
}

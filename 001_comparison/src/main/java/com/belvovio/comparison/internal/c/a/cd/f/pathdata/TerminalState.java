/*
 * Marks the end of conversion: isTerminal returns true, which stops the loop in convert, and
 * process does nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterState;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;

public class TerminalState implements ConverterState
{
	@Override
	public final boolean isTerminal()
	{
		return true;
	}
	@Override
	public final void process(ConverterContext xamlPathConverter, PathDataScanner[] pathDataScanner, CompositePath[] result)
	{
	}
}

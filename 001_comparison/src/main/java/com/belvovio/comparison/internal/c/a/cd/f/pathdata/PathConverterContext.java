/*
 * Converts a layer's path data string into a CompositePath by running a state machine. convert
 * starts with PathCommandSelector and calls the current state's process until a terminal state is
 * set. States read the text through readCommand and parseNumbers, share the current point kept
 * here, and set the next state themselves. The scanner and the result are passed in one-element
 * arrays so that a state can replace them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.c.a.cd.core.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterState;
import com.belvovio.comparison.internal.c.a.cd.core.elements.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.core.regex.RegexMatch;
import com.belvovio.comparison.internal.c.a.cd.core.regex.RegexPattern;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PathConverterContext implements ConverterContext
{
	private ConverterState state;
	public final ConverterState getState()
	{
		return state;
	}
	@Override
	public final void setState(ConverterState value)
	{
		state = value;
	}
	/**
	 * The current point starts as null, and the command states treat null as the origin. convert
	 * does not reset it, so a second call on the same instance begins at the last point of the
	 * previous call.
	 */
	private Cad2DPoint currentPoint;
	@Override
	public final Cad2DPoint getCurrentPoint()
	{
		return currentPoint;
	}
	@Override
	public final void setCurrentPoint(Cad2DPoint value)
	{
		currentPoint = value;
	}

	@Override
	public final CompositePath convert(LayerSet layer)
	{
		CompositePath result = new CompositePath();
		setState(new PathCommandSelector());
		PathDataScanner scanner = new PathDataScanner(layer.getPathData());

		try
		{
			// each state consumes its part of the data and selects the next state
			while (!getState().isTerminal())
			{
				{
					// The holders are read back after each step because process may replace the
					// scanner or the result.
					PathDataScanner[] tempRef_scanner = new PathDataScanner[] {scanner};
					CompositePath[] tempRef_result = new CompositePath[] {result};
					getState().process(this, tempRef_scanner, tempRef_result);
					scanner = tempRef_scanner[0];
					result = tempRef_result[0];
				}
			}
		}
		finally
		{
		}

		return result;
	}

	@Override
	public final String readCommand(PathDataScanner[] scanner)
	{
		// At the end of the data, a fixed StringUtils value is returned in place of a character.
		if (PathDataScanner.isFinished(scanner[0]))
		{
			return StringUtils.title;
		}

		skipSpace(scanner);

		String result = scanner[0].readChars(1);

		return result;
	}

	@Override
	public final double[] parseNumbers(PathDataScanner[] scanner, int countOfNumbers)
	{
		// Numbers that fail to parse are dropped rather than stored as NaN, so the returned array
		// can be shorter than countOfNumbers and callers check its length.
		ItemList result = new ItemList();

		if (PathDataScanner.isFinished(scanner[0]))
		{
			return ArrayConverter.toDoubleArray(result);
		}

		double number;

		for (int i = 0; i < countOfNumbers; i++)
		{
			number = parseNumber(scanner);

			if (!NumberUtils.isNaN(number))
			{
				result.addItem(number);
			}
		}

		return ArrayConverter.toDoubleArray(result);
	}

	private void skipSpace(PathDataScanner[] pathDataScanner)
	{
		pathDataScanner[0].skipChars(' ');
	}

	private void skipSeparator(PathDataScanner[] pathDataScanner)
	{
		pathDataScanner[0].skipChars(' ', ',');
	}

	/**
	 * Example: with remaining text ", -1.5e3 L", the separators are skipped, the pattern matches
	 * "-1.5e3", -1500.0 is returned, and the scanner moves past those six characters.
	 */
	private double parseNumber(PathDataScanner[] pathDataScanner)
	{
		if (PathDataScanner.isFinished(pathDataScanner[0]))
		{
			return Double.NaN;
		}

		skipSeparator(pathDataScanner);

		RegexPattern notationExponentialFloatingPointConst = new RegexPattern("((\\-|\\+)?(([0-9]+(\\.[0-9]+)?)|(\\.[0-9]+))((e|E)(\\-|\\+)?[0-9]+)?)");

		RegexMatch match;
		{
			RegexMatch[] tempRef_match = new RegexMatch[] {null};
			if (!pathDataScanner[0].tryMatch(notationExponentialFloatingPointConst, tempRef_match))
			{
				match = tempRef_match[0];
				// regex does not match expected expression
				return Double.NaN;
			}
			else
			{
				match = tempRef_match[0];
			}
		}

		String matchValue = match.getValue();

		double number;
		{
			double[] tempRef_number = new double[] {0d};
			if (!NumberUtils.tryParse(matchValue, 511, CultureInfo2.getInvariant(), tempRef_number))
			{
				number = tempRef_number[0];
				return Double.NaN;
			}
			else
			{
				number = tempRef_number[0];
			}
		}

		// The scanner advances only after a successful parse, so a failed number leaves the text
		// after the skipped separators for the next read.
		pathDataScanner[0].skip(matchValue.length());

		return number;
	}
}

/*
 * Reads the next command letter and installs the state that handles it, so conversion alternates
 * between this selector and one command state per letter. Upper-case letters select the absolute
 * forms and lower-case letters the relative forms, while both Z and z close the path.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.c.a.cd.core.common.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterContext;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterState;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;

public class PathCommandSelector implements ConverterState
{
	/**
	 * The switch below matches on each letter's position in this list, so reordering the letters
	 * changes which state each one selects.
	 */
	private static final KeyIndex commandLetters = new KeyIndex("Z", "z", "M", "m", "L", "l", "H", "h", "V", "v", "A", "a");

	@Override
	public final boolean isTerminal()
	{
		return false;
	}

	@Override
	public final void process(ConverterContext xamlPathConverter, PathDataScanner[] pathDataScanner, CompositePath[] result)
	{
		if (xamlPathConverter == null)
		{
			throw new ArgumentNullException2("xamlPathConverter");
		}

		// One character is read after skipping spaces. At the end of the data, readCommand returns
		// a fixed value instead of a character.
		String command = xamlPathConverter.readCommand(pathDataScanner);

		switch (commandLetters.indexOf(command))
		{
			case 0:
			case 1:
				xamlPathConverter.setState(new ClosePathState());
				break;
			case 2:
				xamlPathConverter.setState(new AbsoluteMoveCommand());
				break;
			case 3:
				xamlPathConverter.setState(new RelativeMoveCommand());
				break;
			case 4:
				xamlPathConverter.setState(new AbsolutePolylineSegment());
				break;
			case 5:
				xamlPathConverter.setState(new RelativePolylineSegment());
				break;
			case 6:
				xamlPathConverter.setState(new HorizontalLineAbsoluteState());
				break;
			case 7:
				xamlPathConverter.setState(new HorizontalLineRelativeState());
				break;
			case 8:
				xamlPathConverter.setState(new AbsoluteVerticalLineCommand());
				break;
			case 9:
				xamlPathConverter.setState(new RelativeVerticalLineCommand());
				break;
			case 10:
				xamlPathConverter.setState(new ArcAbsoluteState());
				break;
			case 11:
				xamlPathConverter.setState(new ArcRelativeState());
				break;
			// Any string not among the twelve letters, including an unknown letter, ends the
			// conversion by selecting TerminalState.
			default:
				xamlPathConverter.setState(new TerminalState());
				break;
		}
	}
}

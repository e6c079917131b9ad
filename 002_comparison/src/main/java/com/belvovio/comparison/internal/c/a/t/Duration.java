package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.DoubleConvert;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.EnumNames;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.FormatException;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.FormatProvider;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.ObjectHelper;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.TimeSpan;
import com.belvovio.comparison.internal.core.planning.tasks.private_.globalization.Cultures;
import com.belvovio.comparison.internal.core.planning.tasks.private_.runtime.IteratorUtils;
import com.belvovio.comparison.internal.core.planning.tasks.private_.runtime.NullableBase;
import com.belvovio.comparison.internal.core.planning.tasks.private_.text.StringBuilderWrapper;

public class Duration extends NullableBase<Duration>
{
	// Separators between the amount and the unit when parsing
	private static final String[] unitNames;

	/**
	 * Declared final, so constructors and CloneTo write into it with copyTo instead of reassigning
	 * it.
	 */
	private final TimeSpan timeSpan = new TimeSpan();

	/**
	 * May be null; used to resolve unit codes -1 and 12 in getTimeUnit and passed to
	 * DurationConverter.
	 */
	private Project project;

	private int timeUnit = 0;

	/**
	 * Cached by computeHashCode in the value constructors; it stays 0 after the public no-arg
	 * constructor.
	 */
	private int hash;

	@Override
	public Duration Clone()
	{
		// Starts from the no-arg constructor, then CloneTo overwrites the span, unit, project and
		// cached hash.
		Duration duration = new Duration();
		CloneTo(duration);
		return duration;
	}

	public void CloneTo(Duration that)
	{
		// Writes into the target's existing TimeSpan; the project reference is shared rather than
		// copied.
		timeSpan.copyTo(that.timeSpan);
		that.timeUnit = timeUnit;
		that.project = project;
		that.hash = hash;
	}

	public Duration()
	{
		project = null;
		hash = 0;
	}

	Duration(Project project, TimeSpan timeSpan, int timeUnit)
	{
		this();
		this.project = project;

		timeSpan.copyTo(this.timeSpan);
		this.timeUnit = timeUnit;
		// Runs last because it reads both timeSpan and timeUnit, which must already be set.
		hash = computeHashCode();
	}

	Duration(Project project, double amount, int timeUnit)
	{
		this();

		this.project = project;
		this.timeUnit = timeUnit;
		// The project and unit decide how the amount becomes a span, so timeUnit must be assigned
		// before this call.
		DurationConverter.toTimeSpan(project, amount, timeUnit).copyTo(timeSpan);

		hash = computeHashCode();
	}

	Duration(int timeUnit)
	{
		// Builds a span equal to TimeSpan.DurationUnitCompat with no project, which isZero reports
		// as zero.
		this(null, TimeSpan.DurationUnitCompat.copy(), timeUnit);

	}

	public final Duration add(Duration duration)
	{
		// Keeps this instance's project and unit; only the argument's span is used, and a null
		// argument throws.
		return new Duration(
				project,
				TimeSpan.add(timeSpan, duration.getTimeSpan()).copy(),
				timeUnit
				);
	}

	TimeSpan getTimeSpan()
	{
		return timeSpan;
	}

	private int computeHashCode()
	{
		// Computes (17*31 + spanHash)*31 + unit; with a span hash of 0 and unit 2 this gives
		// 527*31 + 2 = 16339.
		return (17 * 31 + timeSpan.hashCode()) * 31 + timeUnit;
	}

	static Duration withTimeSpan(Duration duration, TimeSpan timeSpan)
	{
		// Uses getTimeUnit, so a -1 or 12 code on a duration with a project becomes the project's
		// duration format in the new instance.
		return new Duration(duration.project, timeSpan.copy(), duration.getTimeUnit());
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	public final Duration convert(int unit)
	{
		return new Duration(project, timeSpan.copy(), unit);
	}

	public final boolean equals(Duration duration)
	{
		// Compares spans only, ignoring unit and project; a null argument throws
		// NullPointerException.
		return timeSpan.isEqualTo(duration.timeSpan.copy());
	}

	@Override
	public boolean equals(Object o)
	{
		if (ObjectHelper.referenceEquals(null, o))
		{
			return false;
		}
		if (!IteratorUtils.isInstance(o, Duration.class))
		{
			return false;
		}
		// After the null and type checks, compares spans only, like equals(Duration).
		return timeSpan.isEqualTo(((Duration) IteratorUtils.cast(o, Duration.class)).timeSpan.copy());
	}

	private String formatUnit(String value, String units)
	{
		// Builds the text placed after the number: a leading piece, then the unit name, then a
		// trailing piece unless value equals a fixed dbp.a string.
		StringBuilderWrapper sb = new StringBuilderWrapper();

		sb.append(dbp.a(new byte[] {}));
		sb.append(units);

		if (!dbp.a(new byte[] {}).equals(value))
		{
			sb.append(dbp.a(new byte[] {}));
		}

		return sb.toString();
	}

	final double getAmount()
	{
		return timeSpan.getTotal();
	}

	public final int getTimeUnit()
	{
		// Codes -1 and 12 defer to the project's DURATION_FORMAT only when a project is set;
		// without a project the raw code is returned.
		if ((timeUnit == -1 || timeUnit == 12) && project != null)
		{
			return project.get(Prj.DURATION_FORMAT.Clone()).intValue();
		}
		else
		{
			return timeUnit;
		}
	}

	@Override
	public int hashCode()
	{
		return hash;
	}

	public final boolean isElapsed()
	{
		// Looks up the TimeUnitType name of the raw code, normalizes it and checks for a marker
		// substring; the project lookup of getTimeUnit is not applied.
		return StringComparer2.contains(StringComparer2.normalizeName(EnumNames.getName(TimeUnitType.class, timeUnit)), dbp.a(new byte[] {}));
	}

	public final boolean isEstimated()
	{
		return StringComparer2.contains(StringComparer2.normalizeName(EnumNames.getName(TimeUnitType.class, timeUnit)), dbp.a(new byte[] {}));
	}

	final boolean isZero()
	{
		// Zero means equal to TimeSpan.DurationUnitCompat, the same value that Duration(int) and
		// parseTimeSpan use for empty input.
		return TimeSpan.areEqual(timeSpan, TimeSpan.DurationUnitCompat);
	}

	public static Duration parse(Project project, String value)
	{
		return parseWithFormat(project, value, Cultures.getDefault());

	}

	static Duration parseWithFormat(Project project, String value, FormatProvider numberFormat)
	{
		String valueTrimmed = StringComparer2.trim(value);

		// Drops one trailing character when the trimmed text ends with this suffix; the unit code
		// is later read from this result.
		if (StringComparer2.endsWith(valueTrimmed, dbp.a(new byte[] {})))
		{
			valueTrimmed = StringComparer2.substring(valueTrimmed, 0, valueTrimmed.length() - 1);
		}

		// A second suffix is removed only for the amount part; parseUnitCode still sees
		// valueTrimmed with that suffix in place.
		String stripped = StringComparer2.endsWith(valueTrimmed, dbp.a(new byte[] {})) ? StringComparer2.substring(valueTrimmed, 0, valueTrimmed.length() - 1) : valueTrimmed;
		String sAmount;

		// The amount is the first piece; the rest of the text is not used for the number.
		String[] numAndUnit = StringComparer2.split(stripped, unitNames, 1);

		if (numAndUnit.length < 1)
		{
			throw new FormatException();
		}
		else
		{
			sAmount = numAndUnit[0];
		}

		// A dbp.a substring is removed from the amount before it is parsed with the given number
		// format.
		double amount = DoubleConvert.parse(StringComparer2.replace(sAmount, dbp.a(new byte[] {}), StringComparer2.EMPTY), numberFormat);

		// Text with no recognized unit yields -1, which getTimeUnit later resolves through the
		// project.
		int timeUnit = parseUnitCode(valueTrimmed);

		return new Duration(project, amount, timeUnit);
	}

	static TimeSpan parseTimeSpan(String s)
	{
		if (StringComparer2.isNullOrEmpty(s))
		{
			// Null or empty text returns the shared DurationUnitCompat value itself rather than a
			// new TimeSpan.
			return TimeSpan.DurationUnitCompat;
		}

		TimeSpan result = new TimeSpan();
		TimeSpan[] durationOut = new TimeSpan[] { result };
		// tryParse reports through the one-element array; its content is copied into result before
		// the failure check.
		boolean failed = !ToleranceConstants.tryParse(s, durationOut);
		durationOut[0].copyTo(result);
		if (failed)
		{
			throw new FormatException(dbp.a(new byte[] {}));
		}

		return result;
	}

	private static int parseUnitCode(String s)
	{
		if (StringComparer2.isNullOrEmpty(s))
		{
			// -1 stands for no unit and is treated like 12 by getTimeUnit.
			return -1;
		}

		s = StringComparer2.normalize(s);

		int[] unitOut = new int[] { 0 };
		// Known suffixes are tried first; unitCodeOf is the fallback for four further codes and
		// returns -1 when none match.
		if (matchUnitCode(s, unitOut))
		{
			return unitOut[0];
		}

		return unitCodeOf(s);
	}

	public final double toDouble()
	{
		// A new converter is built on each call, bound to the possibly null project, and it uses
		// the raw unit code rather than getTimeUnit.
		DurationConverter unitTranslator = new DurationConverter(project);
		return unitTranslator.toAmount(timeSpan.copy(), timeUnit);
	}

	@Override
	public String toString()
	{
		DurationConverter unitTranslator = new DurationConverter(project);
		double amount = unitTranslator.toAmount(timeSpan.copy(), timeUnit);
		String s = DoubleConvert.format(amount, Cultures.getDefault());

		String result;
		// Codes n and n+13 (0/13 up to 9/22) print with the same unit text; 4, 17 and all other
		// codes fall to the default branch.
		switch (timeUnit)
		{
			case 0:
			case 13:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 1:
			case 14:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 2:
			case 15:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 3:
			case 16:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 5:
			case 18:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 6:
			case 19:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 7:
			case 20:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 8:
			case 21:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			case 9:
			case 22:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
			default:
				result = StringComparer2.concat(s, formatUnit(s, dbp.a(new byte[] {})));
				break;
		}

		// Estimated units get one more fixed piece appended after the unit text.
		return isEstimated() ? StringComparer2.concatAll(new String[] { result, dbp.a(new byte[] {}) }) : result;
	}

	public final Duration subtract(Duration duration)
	{
		// Same rules as add: this instance's project and unit are kept, and the argument must not
		// be null.
		return new Duration(
				project,
				TimeSpan.subtract(timeSpan, duration.getTimeSpan()).copy(),
				this.timeUnit
				);
	}

	// Maps a unit suffix to its time unit code
	private static boolean matchUnitCode(String unit, int[] code)
	{
		// The tests run in a fixed order and the first match wins, so when one text passes several
		// suffix tests the earlier code is chosen; within each pair the higher code is tried
		// before the lower one. On no match the out slot is set to -1 and false is returned.
		if (matchesUnit14(unit))
		{
			code[0] = 14;
			return true;

		}
		if (matchesUnit13(unit))
		{
			code[0] = 13;
			return true;

		}
		if (matchesUnit1(unit))
		{
			code[0] = 1;
			return true;

		}
		if (matchesUnit0(unit))
		{
			code[0] = 0;
			return true;

		}
		if (matchesUnit16(unit))
		{
			code[0] = 16;
			return true;

		}
		if (matchesUnit15(unit))
		{
			code[0] = 15;
			return true;

		}
		if (matchesUnit3(unit))
		{
			code[0] = 3;
			return true;

		}
		if (matchesUnit2(unit))
		{
			code[0] = 2;
			return true;

		}
		if (matchesUnit18(unit))
		{
			code[0] = 18;
			return true;

		}
		if (matchesUnit17(unit))
		{
			code[0] = 17;
			return true;

		}
		if (matchesUnit5(unit))
		{
			code[0] = 5;
			return true;

		}
		if (matchesUnit4(unit))
		{
			code[0] = 4;
			return true;

		}
		if (matchesUnit20(unit))
		{
			code[0] = 20;
			return true;

		}
		if (matchesUnit19(unit))
		{
			code[0] = 19;
			return true;

		}
		if (matchesUnit7(unit))
		{
			code[0] = 7;
			return true;

		}
		if (matchesUnit6(unit))
		{
			code[0] = 6;
			return true;

		}
		if (matchesUnit22(unit))
		{
			code[0] = 22;
			return true;

		}
		if (matchesUnit21(unit))
		{
			code[0] = 21;
			return true;

		}
		if (matchesUnit9(unit))
		{
			code[0] = 9;
			return true;

		}
		if (matchesUnit8(unit))
		{
			code[0] = 8;
			return true;

		}
		if (matchesUnit25(unit))
		{
			code[0] = 25;
			return true;

		}
		code[0] = -1;
		return false;
	}

	private static boolean matchesUnit4(String unit)
	{
		// Each matchesUnit method accepts any one of its three endings, tested with
		// StringComparer2.endsWith on the normalized text.
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit17(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit5(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit18(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit3(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit16(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit1(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit14(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit9(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit22(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit7(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit20(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit2(String unit)
	{
		// The first alternative is rejected when the text also ends with a second given suffix;
		// the other two endings are accepted as they are.
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) && !StringComparer2.endsWith(unit, dbp.a(new byte[] {}))
				|| StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit15(String unit)
	{
		// Same structure as matchesUnit2: the first ending counts only when the excluding suffix
		// is absent.
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) && !StringComparer2.endsWith(unit, dbp.a(new byte[] {}))
				|| StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit0(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit13(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit8(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit21(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit6(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit19(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static boolean matchesUnit25(String unit)
	{
		return StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {})) || StringComparer2.endsWith(unit, dbp.a(new byte[] {}));
	}

	private static int unitCodeOf(String unit)
	{
		// Reached only after matchUnitCode fails; endings are checked in the order 11, 10, 24, 23,
		// and anything else gives -1.
		if (StringComparer2.endsWith(unit, dbp.a(new byte[] {})))
		{
			return 11;
		}
		else if (StringComparer2.endsWith(unit, dbp.a(new byte[] {})))
		{
			return 10;
		}
		else if (StringComparer2.endsWith(unit, dbp.a(new byte[] {})))
		{
			return 24;
		}
		else if (StringComparer2.endsWith(unit, dbp.a(new byte[] {})))
		{
			return 23;
		}
		else
		{
			return -1;
		}
	}

	static
	{
		// Eight separators used by parseWithFormat to split the amount from the unit; they are
		// assigned here because the field has no initializer.
		unitNames = new String[]
				{
						dbp.a(new byte[] {}), dbp.a(new byte[] {}), dbp.a(new byte[] {}),
						dbp.a(new byte[] {}), dbp.a(new byte[] {}), dbp.a(new byte[] {}),
						dbp.a(new byte[] {}), dbp.a(new byte[] {})
				};
	}
}

/*
 * Parses date and time text into a DateTimeValue by two routes that fill one ParsedFields, where
 * -1 means "not seen". The free-form route, tryParseDotNet, lexes tokens through
 * Diagnostics.advance and walks Diagnostics.STATE_TABLE. Each terminal state turns the collected
 * numbers and names into fields, using the locale's pattern order; one token category hands the
 * rest of the input to the ISO reader parseIso8601. The exact route, tryParseExactMultiple, walks
 * a format string one element at a time through doStrictParse and parseByFormat, keeping its state
 * in the static ParseState fields, so doStrictParse is synchronized and resets them first. Both
 * routes then call applyDefaults and determineTimeZoneAdjustments and report failure as
 * DateTimeValue.INVALID.
 */
package com.belvovio.comparison.internal.datetime;

import com.belvovio.comparison.internal.datetime.Diagnostics.FormatToken;
import com.belvovio.comparison.internal.datetime.Diagnostics.ParseFlags;
import com.belvovio.comparison.internal.datetime.Diagnostics.ParsedFields;
import com.belvovio.comparison.internal.datetime.Diagnostics.ParsedNumbers;
import com.belvovio.comparison.internal.datetime.Diagnostics.Token;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class DateTimeParser {
  /**
   * Latest year a two-digit year may map to; toFourDigitYear places two-digit years in the century
   * ending here, so with 2099 every value from 0 to 99 becomes 2000 to 2099.
   */
  private static int TWO_DIGIT_YEAR_MAX = 2099;


  /**
   * Free-form parse that returns the value, or DateTimeValue.INVALID on any lexing, state-table,
   * range or time-zone failure. The formats argument supplies the patterns, designators and
   * separators, and the locale whose calendar seeds fields.calendar; style bits choose defaulting
   * and zone handling further down.
   */
  public static DateTimeValue tryParseDotNet(String input, DateFormatInfo formats, int style) {

    Diagnostics.log();

    Diagnostics source = new Diagnostics(input, formats);

    ParsedFields fields = new ParsedFields();

    fields.init();

    ParsedNumbers numbers = new ParsedNumbers();

    // Scratch space that Diagnostics.advance fills with the bare numbers of the current group; the
    // terminal-state helpers read positions 0 to 2 of it.
    int[] numberBuffer = new int[12];

    // Each slot starts at -1 because later code tests for -1, and 0 is a real value here (a time
    // mark of 0 is the first half of the day).
    numbers.month = -1;

    numbers.year = -1;

    numbers.dayOfWeek = -1;

    numbers.timeMark = -1;

    numbers.fraction = -1;

    numbers.numbers = numberBuffer;

    fields.calendar = Calendar.getInstance(formats.getLocale());

    fields.era = 0;

    int state = 0;

    boolean reachedTerminalState = false;

    FormatToken token = new FormatToken();

    // 0x100 is the idle token type; any other value after advance is a pending suffix that must be
    // applied before the state transition.
    token.tokenType = 0x100;

    source.hasMore();

    Diagnostics.log();

    do {
      // advance lexes one token for the current state, writing its category and any number into
      // token, numbers and fields; a false return aborts the whole parse.
      if (!Diagnostics.advance(state, source, token, numbers, fields, new DateFormatInfo[] {formats})) {
        return DateTimeValue.INVALID;
      }

      // Tokens of category 18 take no part in suffix handling or state transitions and are passed
      // over.
      if (token.category != 18) {
        if (token.tokenType != 0x100) {
          if (!processDateTimeSuffix(token, numbers, fields)) {
            Diagnostics.log();
            return DateTimeValue.INVALID;
          }
          token.tokenType = 0x100;
        }
        // Category 19 switches to the ISO time reader, which is allowed only from states 12 and
        // 13; from any other state it is rejected.
        if (token.category == 19) {
          if (state == 13 || state == 12) {
            return parseIso8601(numbers, source, style, fields);
          } else {
            Diagnostics.log();
            return DateTimeValue.INVALID;
          }
        }

        // The table, indexed by current state and token category, gives the next state: 20 is the
        // reject state, and anything above 20 is a terminal state whose collected group must now
        // be resolved into fields.
        state = Diagnostics.STATE_TABLE[state][token.category];

        if (state == 20) {
          return DateTimeValue.INVALID;
        }

        // Bit 8 of formats.flags picks processHebrewTerminalState instead of processTerminalState;
        // either returns false when the group cannot be resolved.
        if (state > 20) {
          if ((formats.flags & 8) != 0) {
            if (!processHebrewTerminalState(numbers, style, fields, state, formats)) {
              return DateTimeValue.INVALID;
            }
          } else {
            if (!processTerminalState(numbers, style, fields, state, formats)) {
              return DateTimeValue.INVALID;
            }
          }

          // At least one terminal state must be reached for the input to count, and the reset to 0
          // lets a further group, such as a time after a date, start afresh.
          reachedTerminalState = true;
          state = 0;
          Diagnostics.log();
        }
      }
    } while (token.category != 0 && token.category != 1 && token.category != 6);

    // Input that ends before any group was resolved is rejected here.
    if (!reachedTerminalState) {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }

    Diagnostics.log();
    // a locale with a single time designator fixes the time mark
    if (numbers.timeMark == -1 && formats.getAmDesignator() != null &&
        formats.getPmDesignator() != null) {

      // When only the PM designator is non-empty, the missing mark becomes 0; when only AM is
      // non-empty, it becomes 1; if both are empty or both non-empty, it stays -1.
      if (formats.getAmDesignator().length() == 0 && formats.getPmDesignator().length() != 0) {
        numbers.timeMark = 0;
      }

      if (formats.getPmDesignator().length() == 0 && formats.getAmDesignator().length() != 0) {
        numbers.timeMark = 1;
      }
    }

    int hour = fields.hour;

    int timeMark = numbers.timeMark;

    boolean adjustedOk = false;
    // Converts a 12-hour value using the mark. Mark 0 with hour 12 gives 0, mark 1 with 3 gives
    // 15, and mark 1 with 12 stays 12. Mark 0 with hour 13, or a mark with no hour (-1), leaves
    // adjustedOk false and fails.
    if (timeMark != -1) {
      if (timeMark == 0) {
        // first half of the day: 12 becomes 0
        if (hour >= 0 && hour <= 12) {
          hour = (hour == 12) ? 0 : hour;
          fields.hour = hour;
          numbers.timeMark = timeMark;
          adjustedOk = true;
        }
      } else {
        // second half of the day: morning hours are moved past noon
        if (hour >= 0 && hour <= 23) {
          if (hour < 12) {
            hour += 12;
          }
          fields.hour = hour;
          numbers.timeMark = timeMark;
          adjustedOk = true;
        }
      }

    } else {
      fields.hour = hour;
      numbers.timeMark = timeMark;
      adjustedOk = true;
    }

    if (!adjustedOk) {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }

    // Recorded before applyDefaults fills in the date, so the time-zone step can tell that no date
    // part was parsed.
    boolean defaultDate = fields.year == -1 && fields.month == -1 && fields.day == -1;

    applyDefaults(fields, style);

    // Checks month 1 to 12, day at least 1, hour 0 to 23, and minute and second 0 to 59; the year
    // is not range-checked here.
    if (fields.month <= 0 || fields.month > 12 || fields.day <= 0 || fields.hour < 0 || fields.hour > 23 ||
        fields.minute < 0 || fields.minute > 59 || fields.second < 0 || fields.second > 59) {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }

    DateTimeValue result =
        new DateTimeValue(fields.year, fields.month, fields.day, fields.hour, fields.minute, fields.second, 0);

    // The fraction of a second is scaled by 10000000 and rounded into ticks, so 0.5 adds 5000000
    // ticks.
    if (numbers.fraction > 0) {
      result = result.addTicks(Math.round(numbers.fraction * 10000000));
    }

    // determineTimeZoneAdjustments reads and may replace fields.result, so the value must be
    // stored there first.
    fields.result = result;

    if (!determineTimeZoneAdjustments(fields, style, defaultDate)) {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }
    return fields.result;
  }

  /**
   * Applies a field suffix token: tokenType selects year, month, day, hour, minute or second, and
   * token.num becomes that field. Each field may be set this way once; a second suffix for the
   * same field returns false, and unknown types are accepted with no effect. Year and month are
   * also copied into numbers so the terminal-state helpers see them.
   */
  private static boolean processDateTimeSuffix(FormatToken token, ParsedNumbers numbers, ParsedFields fields) {
    Diagnostics.log();
    switch (token.tokenType) {
      case 0x800:
        if ((fields.flags & ParseFlags.YEAR_SET) != 0) {
          return false;
        }
        fields.flags |= ParseFlags.YEAR_SET;
        fields.year = numbers.year = token.num;
        return true;
      case 0x900:
        if ((fields.flags & ParseFlags.MONTH_SET) != 0) {
          return false;
        }
        fields.flags |= ParseFlags.MONTH_SET;
        fields.month = numbers.month = token.num;
        return true;
      case 0xA00:
        if ((fields.flags & ParseFlags.DAY_SET) != 0) {
          return false;
        }
        fields.flags |= ParseFlags.DAY_SET;
        fields.day = token.num;
        return true;
      case 0xB00:
        if ((fields.flags & ParseFlags.HOUR_SET) != 0) {
          return false;
        }
        fields.flags |= ParseFlags.HOUR_SET;
        fields.hour = token.num;
        return true;
      case 0xC00:
        if ((fields.flags & ParseFlags.MINUTE_SET) != 0) {
          return false;
        }
        fields.flags |= ParseFlags.MINUTE_SET;
        fields.minute = token.num;
        return true;
      case 0xD00:
        if ((fields.flags & ParseFlags.SECOND_SET) != 0) {
          return false;
        }
        fields.flags |= ParseFlags.SECOND_SET;
        fields.second = token.num;
        return true;
      default:
        return true;
    }
  }

  /**
   * Terminal-state handler used when bit 8 of formats.flags is set. It handles only states 24, 25,
   * 31, 33, 34, 35 and 36 and rejects every other state. The date states first pass the year and
   * month through formats.adjustYearMonth and fail if it refuses them.
   */
  private static boolean processHebrewTerminalState(ParsedNumbers numbers, int style, ParsedFields fields, int state,
                                                    DateFormatInfo formats) {
    Diagnostics.log();
    switch (state) {
      case 24:
        // State 24 has no year in the input, so the current year is assumed before the month is
        // checked.
        setCurrentYear(fields);
        if (!formats.adjustYearMonth(new int[] {fields.year, numbers.month}, true)) {
          Diagnostics.log();
          return false;
        }
        if (!getHebrewDayOfNM(fields, numbers, formats)) {
          return false;
        }
        break;
      case 25:
        // numbers.year is taken from the second number so that adjustYearMonth checks it together
        // with the month name.
        numbers.year = numbers.numbers[1];
        if (!formats.adjustYearMonth(new int[] {numbers.year, numbers.month}, true)) {
          Diagnostics.log();
          return false;
        }
        if (!getDayOfMNN(fields, numbers, formats)) {
          return false;
        }
        break;
      case 31:
        if (!formats.adjustYearMonth(new int[] {numbers.year, numbers.month}, true)) {
          Diagnostics.log();
          return false;
        }
        if (!getDayOfYMN(fields, numbers)) {
          return false;
        }
        break;
      case 33:
        if (!formats.adjustYearMonth(new int[] {numbers.year, numbers.month}, true)) {
          Diagnostics.log();
          return false;
        }
        if (!getDayOfYM(fields, numbers)) {
          return false;
        }
        break;
      case 34:
        if (!getTimeOfN(fields, numbers)) {
          return false;
        }
        break;
      case 35:
        getTimeOfNN(fields, numbers);
        break;
      case 36:
        getTimeOfHMS(fields, numbers);
        break;
      default:
        Diagnostics.log();
        return false;
    }
    if (state > 20) {
      // Clearing pending empties the number group so the next state sequence starts with none.
      numbers.pending = 0;
    }
    return true;
  }

  /**
   * Resolves a number followed by a month name on this path. It succeeds only when
   * getMonthDayOrder returns 7, taking the month from the parsed name and the day from the first
   * number; any other order fails.
   */
  private static boolean getHebrewDayOfNM(ParsedFields fields, ParsedNumbers numbers, DateFormatInfo formats) {
    int order = getMonthDayOrder(formats.getMonthDayPattern());
    if (order == -1) {
      Diagnostics.log();
      return false;
    }
    fields.month = numbers.month;
    if (order == 7) {
      isValidDay();
      fields.day = numbers.numbers[0];
      return true;
    }
    Diagnostics.log();
    return false;
  }

  /**
   * Dispatches a terminal state of the default path to the helper that maps that group of numbers,
   * names and suffixes onto year, month, day or time. A state with no case, such as 26, leaves ok
   * true and changes nothing; the result of the helper becomes the return value.
   */
  private static boolean processTerminalState(ParsedNumbers numbers, int style, ParsedFields fields, int state,
                                              DateFormatInfo formats) {
    Diagnostics.log();
    boolean ok = true;
    switch (state) {
      case 21:
        Diagnostics.log();
        ok = getDayOfNN(fields, numbers, formats);
        break;
      case 22:
        Diagnostics.log();
        ok = getDayOfNNN(fields, numbers, formats);
        break;
      case 23:
        Diagnostics.log();
        ok = getDayOfMN(fields, numbers, formats);
        break;
      case 24:
        Diagnostics.log();
        ok = getDayOfNM(fields, numbers, formats);
        break;
      case 25:
        Diagnostics.log();
        ok = getDayOfMNN(fields, numbers, formats);
        break;
      case 27:
        Diagnostics.log();
        ok = getDateOfDSN(fields, numbers);
        break;
      case 28:
        Diagnostics.log();
        ok = getDateOfNDS(fields, numbers);
        break;
      case 29:
        Diagnostics.log();
        ok = getDateOfNNDS(fields, numbers, formats);
        break;
      case 30:
        Diagnostics.log();
        ok = getDayOfYNN(fields, numbers, formats);
        break;
      case 31:
        Diagnostics.log();
        ok = getDayOfYMN(fields, numbers);
        break;
      case 32:
        Diagnostics.log();
        ok = getDayOfYN(fields, numbers);
        break;
      case 33:
        Diagnostics.log();
        ok = getDayOfYM(fields, numbers);
        break;
      case 34:
        Diagnostics.log();
        ok = getTimeOfN(fields, numbers);
        break;
      case 35:
        Diagnostics.log();
        ok = getTimeOfNN(fields, numbers);
        break;
      case 36:
        Diagnostics.log();
        ok = getTimeOfHMS(fields, numbers);
        break;
      case 37:
        // time with separator state: nothing is taken from it
        Diagnostics.log();
        break;
      case 38:
        Diagnostics.log();
        ok = getDayOfNNY(fields, numbers, formats);
        break;
      default:
        break;
    }
    if (state > 20) {
      numbers.pending = 0;
    }
    Diagnostics.log();
    return ok;
  }

  /**
   * Two bare numbers, such as 3 and 4, in the current year: the month-day pattern decides which
   * one is the month. A pattern of "MMMM dd" gives month 3 day 4, "dd MMMM" gives month 4 day 3,
   * and a pattern with no order fails.
   */
  private static boolean getDayOfNN(ParsedFields fields, ParsedNumbers numbers, DateFormatInfo formats) {
    Diagnostics.log();
    int first = numbers.numbers[0];
    int second = numbers.numbers[1];
    setCurrentYear(fields);
    int order = getMonthDayOrder(formats.getMonthDayPattern());
    if (order == Diagnostics.ORDER_NONE) {
      return false;
    }
    if (order == Diagnostics.ORDER_MONTH_DAY) {
      setDateYMD(fields, fields.year, first, second);
    } else {
      setDateYMD(fields, fields.year, second, first);
    }
    return true;
  }

  /**
   * Three bare numbers, such as 3/4/21, are assigned by the short date pattern's order, and years
   * below 100 are widened by expandYear. Order MDY gives year 2021 month 3 day 4, and DMY gives
   * month 4 day 3; an order not listed fails.
   */
  private static boolean getDayOfNNN(ParsedFields fields, ParsedNumbers numbers, DateFormatInfo formats) {
    int first = numbers.numbers[0];
    int second = numbers.numbers[1];
    int third = numbers.numbers[2];
    int order = getYearMonthDayOrder(formats);
    if (order == Diagnostics.ORDER_NONE) {
      return false;
    }
    if (order == Diagnostics.ORDER_YMD) {
      setDateYMD(fields, expandYear(first), second, third);
      return true;
    }
    if (order == Diagnostics.ORDER_MDY) {
      return setDateYMD(fields, expandYear(third), first, second);
    }
    if (order == Diagnostics.ORDER_DMY) {
      return setDateYMD(fields, expandYear(third), second, first);
    }
    if (order == Diagnostics.ORDER_YDM) {
      return setDateYMD(fields, expandYear(first), third, second);
    }
    return false;
  }

  /**
   * Month name followed by a number. Normally the number is the day in the current year. When the
   * locale writes the day before the month and its year-month pattern puts the month first, the
   * number is read as the year and the day is 1, so "March 24" becomes year 2024, month 3, day 1.
   */
  private static boolean getDayOfMN(ParsedFields fields, ParsedNumbers numbers, DateFormatInfo formats) {
    Diagnostics.log();
    int order = getMonthDayOrder(formats.getMonthDayPattern());
    if (order == Diagnostics.ORDER_NONE) {
      return false;
    }
    if (order == Diagnostics.ORDER_DAY_MONTH) {
      int yearMonthOrder = getMonthYearOrder(formats.getYearMonthPattern());
      if (yearMonthOrder == Diagnostics.ORDER_NONE) {
        return false;
      }
      if (yearMonthOrder == Diagnostics.ORDER_MONTH_YEAR) {
        setDateYMD(fields, expandYear(numbers.numbers[0]), numbers.month, 1);
        return true;
      }
    }
    setCurrentYear(fields);
    setDateYMD(fields, fields.year, numbers.month, numbers.numbers[0]);
    return true;
  }

  /**
   * Number followed by a month name, the mirror of getDayOfMN. In a month-before-day locale whose
   * year-month pattern puts the year first, the number is the year and the day is 1; otherwise the
   * number is the day in the current year.
   */
  private static boolean getDayOfNM(ParsedFields fields, ParsedNumbers numbers, DateFormatInfo formats) {
    Diagnostics.log();
    int order = getMonthDayOrder(formats.getMonthDayPattern());
    if (order == Diagnostics.ORDER_NONE) {
      return false;
    }
    if (order == Diagnostics.ORDER_MONTH_DAY) {
      int yearMonthOrder = getMonthYearOrder(formats.getYearMonthPattern());
      if (yearMonthOrder == Diagnostics.ORDER_NONE) {
        return false;
      }
      if (yearMonthOrder == Diagnostics.ORDER_YEAR_MONTH) {
        setDateYMD(fields, expandYear(numbers.numbers[0]), numbers.month, 1);
        return true;
      }
    }
    setCurrentYear(fields);
    setDateYMD(fields, fields.year, numbers.month, numbers.numbers[0]);
    return true;
  }

  /**
   * Accepts a group holding exactly one pending number as the day, but only while no day has been
   * set; otherwise the group is rejected.
   */
  private static boolean getDateOfDSN(ParsedFields fields, ParsedNumbers number) {
    Diagnostics.log();
    if (number.pending == 1 && fields.day == -1) {
      fields.day = number.numbers[0];
      return true;
    }
    return false;
  }

  /**
   * Needs a month already known and no year yet. The number becomes the year, widened when below
   * 100, and the day defaults to 1, so 21 gives year 2021 and day 1.
   */
  private static boolean getDateOfNDS(ParsedFields fields, ParsedNumbers number) {
    Diagnostics.log();
    if (fields.month == -1) {
      return false;
    }
    if (fields.year != -1) {
      return false;
    }
    fields.year = expandYear(number.numbers[0]);
    fields.day = 1;
    return true;
  }

  /**
   * Two numbers with a separately known year or month. If numbers.year holds a year and neither
   * day nor month is set, the numbers are month then day. If a month is set but no year, a YMD
   * short pattern makes the first number the year and the second the day; any other recognized
   * order does the reverse. Other combinations fail.
   */
  private static boolean getDateOfNNDS(ParsedFields fields, ParsedNumbers number, DateFormatInfo formats) {
    Diagnostics.log();
    if (number.year != -1 && fields.day == -1 && fields.month == -1) {
      int year = fields.year = expandYear(number.year);
      setDateYMD(fields, year, number.numbers[0], number.numbers[1]);
      return true;
    }
    int order;
    if (number.year == -1 && fields.day == -1 && fields.month != -1
        && (order = getYearMonthDayOrder(formats)) != Diagnostics.ORDER_NONE) {
      if (order == Diagnostics.ORDER_YMD) {
        setDateYMD(fields, expandYear(number.numbers[0]), fields.month, number.numbers[1]);
        return true;
      }
      setDateYMD(fields, expandYear(number.numbers[1]), fields.month, number.numbers[0]);
      return true;
    }
    return false;
  }

  /**
   * Year followed by two numbers. Only a YDM short pattern reads them as day then month; every
   * other order, including an unrecognized one, reads them as month then day. The year is used as
   * given, with no widening.
   */
  private static boolean getDayOfYNN(ParsedFields fields, ParsedNumbers nums, DateFormatInfo formats) {
    Diagnostics.log();
    int first = nums.numbers[0];
    int second = nums.numbers[1];
    if (getYearMonthDayOrder(formats) == Diagnostics.ORDER_YDM) {
      setDateYMD(fields, nums.year, second, first);
    } else {
      setDateYMD(fields, nums.year, first, second);
    }
    return true;
  }

  /**
   * Year and one number: the number is the month and the day is 1.
   */
  private static boolean getDayOfYN(ParsedFields fields, ParsedNumbers nums) {
    Diagnostics.log();
    setDateYMD(fields, nums.year, nums.numbers[0], 1);
    return true;
  }

  /**
   * Two numbers followed by a year. MDY and YMD patterns read month then day, and any other
   * recognized order reads day then month, so under DMY the numbers 4 3 give day 4 of month 3. An
   * unrecognized pattern fails.
   */
  private static boolean getDayOfNNY(ParsedFields fields, ParsedNumbers nums, DateFormatInfo formats) {
    Diagnostics.log();
    int first = nums.numbers[0];
    int second = nums.numbers[1];
    int order = getYearMonthDayOrder(formats);
    if (order == Diagnostics.ORDER_NONE) {
      return false;
    }
    if (order != Diagnostics.ORDER_MDY && order != Diagnostics.ORDER_YMD) {
      setDateYMD(fields, nums.year, second, first);
    } else {
      setDateYMD(fields, nums.year, first, second);
    }
    return true;
  }

  /**
   * Parses input against one exact format and leaves the value in fields.result, returning false
   * at the first mismatch. The parse state is held in ParseState's static fields, so the method is
   * synchronized on the class and resets each field before use. Without this, overlapping calls
   * would share one time mark, day of week and set of flags.
   */
  private static synchronized boolean doStrictParse(String input, String format, int style, DateFormatInfo formats,
                                       ParsedFields fields) {

    DateTimeValue parsedTime = DateTimeValue.INVALID;

    // inary is only a handle: its fields are static, so any assignment made through it changes the
    // shared ParseState values.
    ParseState inary = new ParseState();

    ParseState.dayOfWeek = -1;

    ParseState.timeMark = -1;

    ParseState.twoDigitYear = false;

    ParseState.hour12 = false;

    ParseState.calendar = formats.getCalendar();

    // Style bit 0x4 skips source spaces before each format element and for each space inside a
    // quoted literal; bit 0x2 turns on the trailing-space trimming below.
    ParseState.flexibleSpaces = (style & 0x4) != 0;

    ParseState.trimQuotes = (style & 0x2) != 0;

    // A one-character format is a standard alias and is expanded into a full pattern first; 'U' is
    // refused when the fields are flagged for an offset result.
    if (format.length() == 1) {

      if (((fields.flags & ParseFlags.DATETIME_OFFSET) != 0) && format.charAt(0) == 'U') {
        Diagnostics.log();
        return false;
      }

      format = expandFormatAlias(format, formats, inary, fields);
    }

    // Copied after alias expansion, since expandFormatAlias may replace ParseState.calendar with a
    // Gregorian instance. The time fields start at -1 so applyDefaults can tell which ones were
    // parsed.
    fields.calendar = ParseState.calendar;
    fields.second = -1;
    fields.minute = -1;
    fields.hour = -1;

    Diagnostics formatdiag = new Diagnostics(format, formats);
    Diagnostics sourcediag = new Diagnostics(input, formats);

    // With trailing trimming on, both texts lose trailing spaces. A format that still ends in a
    // quote preceded by whitespace has that whitespace run located by walking back from the quote,
    // and the format is rebuilt through Diagnostics.extract with its length updated to match.
    if (ParseState.trimQuotes) {
      formatdiag.trimTrailingSpaces();
      int length = formatdiag.length - 1;
      char ch;
      if (length > 1 && ((ch = formatdiag.value.charAt(length)) == '\'' || ch == '"') &&
          CharUtil.isWhiteSpace(formatdiag.value.charAt(length - 1))) {
        for (--length; length > 0 && CharUtil.isWhiteSpace(formatdiag.value.charAt(length - 1)); --length) {
        }
        formatdiag.value = Diagnostics.extract(formatdiag.value, length, formatdiag.value.length() - 1 - length);
        formatdiag.length = formatdiag.value.length();
      }

      sourcediag.trimTrailingSpaces();
    }

    // Style bit 0x1 skips leading spaces in both texts; a format that opens with a quote followed
    // by whitespace is likewise rebuilt through Diagnostics.extract.
    if ((style & 0x1) != 0) {
      formatdiag.skipSpaces();
      if (formatdiag.length > 2) {
        int j = 0;
        char ch;
        if ((ch = formatdiag.value.charAt(0)) == '\'' || ch == '"') {
          for (; j + 1 < formatdiag.length && CharUtil.isWhiteSpace(formatdiag.value.charAt(j + 1)); ++j) {
          }
          if (j != 0) {
            formatdiag.value = Diagnostics.extract(formatdiag.value, 1, j);
            formatdiag.length = formatdiag.value.length();
          }
        }
      }
      sourcediag.skipSpaces();
    }

    // Each parseByFormat call consumes one format element and the source text that matches it; the
    // first failing element ends the parse.
    while (formatdiag.hasMore()) {
      if (ParseState.flexibleSpaces) {
        sourcediag.skipSpaces();
      }
      if (!parseByFormat(sourcediag, formatdiag, inary, formats, fields)) {
        return false;
      }
    }

    // A year read from one or two 'y' letters must be below 100 and is then widened, so 21 becomes
    // 2021. This step is skipped when bit 8 of formats.flags is set.
    if (ParseState.twoDigitYear && ((formats.flags & 8) == 0)) {
      if (fields.year >= 100) {
        Diagnostics.log();
        return false;
      }
      fields.year = toFourDigitYear(fields.year);
    }

    // Any 'h' element makes the hour 12-hour based. No time mark counts as the first half, and
    // hours above 12 fail. In the first half 12 becomes 0; in the second half every hour but 12
    // gains 12, so 3 becomes 15.
    if (ParseState.hour12) {
      if (ParseState.timeMark == -1) {
        ParseState.timeMark = 0;
      }
      if (fields.hour > 12) {
        Diagnostics.log();
        return false;
      }
      if (ParseState.timeMark == 0) {
        if (fields.hour == 12) {
          fields.hour = 0;
        }
      } else {
        fields.hour = (fields.hour == 12) ? 12 : fields.hour + 12;
      }
    }

    boolean defaultDate = fields.year == -1 && fields.month == -1 && fields.day == -1;

    applyDefaults(fields, style);

    // For calendars with the special-year flag, adjustYearMonth may adjust or refuse the year and
    // month, and it is told whether a month name was parsed. The step is skipped when no date part
    // was present.
    if (!defaultDate && formats.hasSpecialYearFlag() &&
        !formats.adjustYearMonth(new int[] {fields.year, fields.month}, (fields.flags & ParseFlags.MONTH_NAME_PARSED) != 0)) {
      Diagnostics.log();
      return false;
    }

    // An exception from the constructor on out-of-range parts becomes a false return through the
    // null check below.
    try {
      parsedTime =
          new DateTimeValue(fields.year, fields.month, fields.day, fields.hour, fields.minute, fields.second, 0,
              fields.era);
    } catch (Exception ex) {
      parsedTime = null;
    }
    if (parsedTime == null) {
      Diagnostics.log();
      return false;
    }

    // A positive fraction is added as ticks: seconds times DateTimeFormat.ticksPerSecond, rounded.
    if (fields.fraction > 0) {
      parsedTime = parsedTime.addTicks(Math.round(fields.fraction * DateTimeFormat.ticksPerSecond));
    }

    // A parsed day name must agree with the day of week of the result. It is computed on a clone
    // of the parse calendar set to GMT, so the shared calendar's zone is left unchanged.
    if (ParseState.dayOfWeek != -1) {
      Calendar temp = (Calendar) ParseState.calendar.clone();
      temp.setTimeZone(TimeZone.getTimeZone("GMT"));
      temp.setTime(parsedTime.toDate());
      if (ParseState.dayOfWeek != temp.get(Calendar.DAY_OF_WEEK)) {
        Diagnostics.log();
        return false;
      }
    }

    fields.result = parsedTime;

    if (!determineTimeZoneAdjustments(fields, style, defaultDate)) {
      return false;
    }
    return true;
  }

  /**
   * Consumes one format element, starting at formatdiag's current character, together with the
   * matching part of the source, and updates fields and ParseState. It returns false on any
   * mismatch. Numeric elements pass through checkNewValue against any value an earlier element
   * set.
   */
  private static boolean parseByFormat(Diagnostics sourcediag, Diagnostics formatdiag, ParseState inary,
                                       DateFormatInfo formats, ParsedFields fields) {
    int num = 0;

    char ch;
    switch ((ch = (char) formatdiag.getChar())) {
      // Up to seven 'f' or 'F' letters read that many fraction digits. 'F' tolerates missing
      // digits and 'f' does not, a second fraction element must yield the same value, and eight or
      // more letters fail.
      case 'f':
      case 'F':
        num = formatdiag.repeatCount();
        double result = -1;
        if (num <= 7) {

          result = parseFractionExact(sourcediag, num);
          if (result == -1 && ch == 'f') {
            Diagnostics.log();
            return false;
          }

          if (fields.fraction < 0) {
            fields.fraction = result;
          } else if (result != fields.fraction) {
            Diagnostics.log();
            return false;
          }
          fields.fraction = result;

        } else {
          Diagnostics.log();
          return false;
        }
        break;
      // readQuoted returns how many format characters it used, both quotes included, so adding num
      // - 1 leaves the index on the closing quote. Each quoted character must then match the
      // source, except that a space under flexible spacing skips any run of source spaces.
      case '\'':
      case '"':
        StringBuilder enquotedString = new StringBuilder();
        num = readQuoted(formatdiag.value, formatdiag.index, enquotedString);
        if (num <= 0) {
          Diagnostics.log();
          return false;
        }

        formatdiag.index = formatdiag.index + num - 1;

        String quoteTemp = enquotedString.toString();

        for (int i = 0; i < quoteTemp.length(); ++i) {
          if (quoteTemp.charAt(i) == ' ' && ParseState.flexibleSpaces) {
            sourcediag.skipSpaces();
          } else if (!sourcediag.match(quoteTemp.charAt(i))) {
            Diagnostics.log();
            return false;
          }
        }
        // When the alias set RFC1123_ZONE_SET or UNIVERSAL_ZONE_SET, a quoted GMT or UTC literal
        // also records a zero offset.
        if ((fields.flags & ParseFlags.DATETIME_OFFSET) != 0) {
          if ((fields.flags & ParseFlags.RFC1123_ZONE_SET) != 0 && Diagnostics.GMT_ZONE.equals(quoteTemp)) {
            fields.flags |= ParseFlags.HAS_TIME_ZONE;
            fields.offset = TimeOffset.ZERO;
          } else if ((fields.flags & ParseFlags.UNIVERSAL_ZONE_SET) != 0 && Diagnostics.UTC_ZONE.equals(quoteTemp)) {
            fields.flags |= ParseFlags.HAS_TIME_ZONE;
            fields.offset = TimeOffset.ZERO;
          }
        }
        break;
      // '%' marks a single-letter format. It is consumed alone when another character that is not
      // '%' follows, and the next call parses that character as an element; a trailing or doubled
      // '%' fails.
      case '%':
        if (formatdiag.index < (formatdiag.value.length() - 1) && formatdiag.value.charAt(formatdiag.index + 1) != '%') {
          break;
        }
        Diagnostics.log();
        return false;
      // A missing '.' in the source is allowed only when the format continues with an 'F' run,
      // which is then skipped so the absent optional fraction is not required.
      case '.':
        if (!sourcediag.match(ch)) {
          if (formatdiag.hasMore() && formatdiag.match('F')) {
            formatdiag.repeatCount();
            break;
          }
          Diagnostics.log();
          return false;
        }
        break;
      // A backslash makes the next format character a literal to match; a backslash at the end of
      // the format fails.
      case '\\':
        if (formatdiag.hasMore()) {
          ch = (char) formatdiag.getChar();
          if (!sourcediag.match(ch)) {
            Diagnostics.log();
            return false;
          }
          break;
        }
        Diagnostics.log();
        return false;
      // '/' and ':' stand for the locale's date and time separators, and only the first character
      // of each is matched.
      case '/':
        if (!sourcediag.match(formats.getDateSeparator().charAt(0))) {
          Diagnostics.log();
          return false;
        }
        break;
      case ':':

        if (!sourcediag.match(formats.getTimeSeparator().charAt(0))) {
          Diagnostics.log();
          return false;
        }

        break;
      // One or two 'd' read the day of the month. Three match an abbreviated day name, and four or
      // more match a full one, which is stored as dayOfWeek for the check in doStrictParse. For
      // names, tempDay keeps its earlier value, so fields.day is unchanged.
      case 'd':
        num = formatdiag.repeatCount();
        int tempDay = fields.day;
        if (num <= 2) {
          tempDay = readDigits(sourcediag, num);
          if (tempDay == -1) {
            return false;
          }
          if (checkNewValue(fields.day, tempDay, ch) == -1) {
            return false;
          }

        } else {
          int dayOfWeekgId = -1;

          if (num == 3) {
            dayOfWeekgId = matchAbbreviatedDayName(sourcediag, formats);
            if (dayOfWeekgId == -1) {
              Diagnostics.log();
              return false;
            }
          } else {
            dayOfWeekgId = matchDayName(sourcediag, formats);
            if (dayOfWeekgId == -1) {
              Diagnostics.log();
              return false;
            }
          }

          if (checkNewValue(ParseState.dayOfWeek, dayOfWeekgId, ch) == -1) {
            return false;
          }
          ParseState.dayOfWeek = dayOfWeekgId;
        }
        fields.day = tempDay;
        break;

      // 'g' of any length matches an era name or its abbreviation; no match sets era to -1 and
      // fails.
      case 'g':
        num = formatdiag.repeatCount();
        int eraId = -1;
        eraId = matchEraName(sourcediag, formats);
        fields.era = eraId;
        if (eraId == -1) {
          Diagnostics.log();
          return false;
        }
        break;
      // For H, h, m and s, one letter reads one or two digits, and two or more letters read
      // exactly two.
      case 'H':
        num = formatdiag.repeatCount() < 2 ? 1 : 2;
        int hour = readDigits(sourcediag, num);
        if (hour == -1) {
          Diagnostics.log();
          return false;
        }
        if (checkNewValue(fields.hour, hour, ch) == -1) {
          return false;
        }
        fields.hour = hour;
        break;
      // Setting hour12 makes doStrictParse convert this hour with the time mark after all elements
      // are read.
      case 'h':
        ParseState.hour12 = true;
        num = formatdiag.repeatCount() < 2 ? 1 : 2;
        int tempHour = -1;
        tempHour = readDigits(sourcediag, num);

        if (tempHour == -1) {
          Diagnostics.log();
          return false;
        }

        if (checkNewValue(fields.hour, tempHour, ch) == -1) {
          return false;
        }
        fields.hour = tempHour;
        break;

      case 'm':
        num = formatdiag.repeatCount() < 2 ? 1 : 2;
        int minute = -1;

        minute = readDigits(sourcediag, num);
        if (minute == -1) {
          Diagnostics.log();
          return false;
        }
        if (checkNewValue(fields.minute, minute, ch) == -1) {
          return false;
        }
        fields.minute = minute;
        break;

      // As with 'd', one or two 'M' read digits and longer runs match month names. A name sets
      // MONTH_NAME_PARSED, which is later passed to adjustYearMonth.
      case 'M':
        num = formatdiag.repeatCount();
        int tempMonth = -1;

        if (num <= 2) {
          tempMonth = readDigits(sourcediag, num);
          if (tempMonth == -1) {
            Diagnostics.log();
            return false;
          }
        } else {
          if (num == 3) {
            tempMonth = matchAbbreviatedMonthName(sourcediag, formats);
            if (tempMonth == -1) {
              Diagnostics.log();
              return false;
            }
          } else {
            tempMonth = matchMonthName(sourcediag, formats);
            if (tempMonth == -1) {
              Diagnostics.log();
              return false;
            }
          }
          fields.flags |= ParseFlags.MONTH_NAME_PARSED;
        }
        if (checkNewValue(fields.month, tempMonth, ch) == -1) {
          return false;
        }
        fields.month = tempMonth;
        break;

      case 's':
        num = formatdiag.repeatCount() < 2 ? 1 : 2;
        int second = -1;

        second = readDigits(sourcediag, num);
        if (second == -1) {
          Diagnostics.log();
          return false;
        }
        if (checkNewValue(fields.second, second, ch) == -1) {
          return false;
        }
        fields.second = second;
        break;

      // A single 't' matches only the first character of the AM or PM designator, and longer runs
      // match the whole designator; a second time-mark element must give the same mark.
      case 't':
        num = formatdiag.repeatCount();
        int timeId;

        if (num == 1) {
          timeId = matchNarrowTimeMark(sourcediag, formats);
          if (timeId == -1) {
            Diagnostics.log();
            return false;
          }
        } else {
          timeId = matchTimeMark(sourcediag, formats);
          if (timeId == -1) {
            Diagnostics.log();
            return false;
          }
        }

        if (ParseState.timeMark == -1) {
          ParseState.timeMark = timeId;
        } else if (ParseState.timeMark != timeId) {
          Diagnostics.log();
          return false;
        }
        break;

      // When the format info forces two-digit years, any 'y' run reads one to four digits and sets
      // no widening. Otherwise one or two letters set twoDigitYear and read one-or-two or exactly
      // two digits, and longer runs read exactly that many.
      case 'y':
        num = formatdiag.repeatCount();

        int year = -1;

        if (formats.hasForceTwoDigitYears()) {
          year = readDigits(sourcediag, 1, 4);
        } else {
          if (num <= 2) {
            ParseState.twoDigitYear = true;
          }
          year = readDigits(sourcediag, num);
        }
        if (year == -1) {
          Diagnostics.log();
          return false;
        }

        if (checkNewValue(fields.year, year, ch) == -1) {
          return false;
        }

        fields.year = year;

        break;

      // A 'z' run of one or two letters reads a signed hour of that width, and three or more read
      // a signed hour and minutes; the offset must agree with any zone already recorded.
      case 'z':
        num = formatdiag.repeatCount();
        TimeOffset offset = new TimeOffset(0L);

        offset = parseOffset(sourcediag, num);
        if (offset == null) {
          Diagnostics.log();
          return false;
        }

        if ((fields.flags & ParseFlags.HAS_TIME_ZONE) != 0 && offset != fields.offset) {
          Diagnostics.log();
          return false;
        }

        fields.offset = offset;
        fields.flags |= ParseFlags.HAS_TIME_ZONE;

        break;

      // 'Z' records a zero UTC offset and requires GMT or UTC in the source. The index moves
      // forward one before matchLiteral and back one afterwards, so the literal is compared
      // starting one character past the current index.
      case 'Z':

        if ((fields.flags & ParseFlags.HAS_TIME_ZONE) != 0 && fields.offset != TimeOffset.ZERO) {
          Diagnostics.log();
          return false;
        }

        fields.flags |= ParseFlags.HAS_TIME_ZONE;
        fields.offset = new TimeOffset(0L);

        fields.flags |= ParseFlags.IS_UTC;

        sourcediag.index++;
        boolean parseResult = matchLiteral(sourcediag, Diagnostics.GMT_ZONE) ? true
            : (matchLiteral(sourcediag, Diagnostics.UTC_ZONE) ? true : false);
        if (!parseResult) {
          Diagnostics.log();
          return false;
        }
        sourcediag.index--;
        break;
      // 'K' takes 'Z' as UTC or a signed offset read as hours and minutes; when neither follows,
      // the element is accepted and no zone is recorded.
      case 'K':
        if (sourcediag.match('Z')) {
          if ((fields.flags & ParseFlags.HAS_TIME_ZONE) != 0 && fields.offset != TimeOffset.ZERO) {
            Diagnostics.log();
            return false;
          }

          fields.flags |= ParseFlags.HAS_TIME_ZONE;
          fields.offset = new TimeOffset(0L);
          fields.flags |= ParseFlags.IS_UTC;
        } else if (sourcediag.match('+') || sourcediag.match('-')) {
          // The sign was taken by match, so the index is stepped back for parseOffset to read it
          // again.
          sourcediag.index--;
          TimeOffset offsetKind = new TimeOffset(0L);
          offsetKind = parseOffset(sourcediag, 3);
          if (offsetKind == null) {
            Diagnostics.log();
            return false;
          }

          if ((fields.flags & ParseFlags.HAS_TIME_ZONE) != 0 && offsetKind != fields.offset) {
            Diagnostics.log();
            return false;
          }

          fields.offset = offsetKind;
          fields.flags |= ParseFlags.HAS_TIME_ZONE;
        }
        break;

      default:
        // A format space must match a source space unless flexible spacing is on, in which case
        // the loop in doStrictParse has already skipped source spaces.
        if (ch == ' ') {

          if (!ParseState.flexibleSpaces && !sourcediag.match(ch)) {
            if (ParseState.trimQuotes && formatdiag.hasMore()
                && !parseByFormat(sourcediag, formatdiag, inary, formats, fields)) {
              return false;
            }
            Diagnostics.log();
            return false;
          }

        } else {

          // The GMT zone text written in the format records a zero offset. The format index skips
          // the rest of that text, and the source must match its first character.
          if (formatdiag.startsWithAt(Diagnostics.GMT_ZONE)) {
            formatdiag.index += Diagnostics.GMT_ZONE.length() - 1;

            fields.flags |= ParseFlags.HAS_TIME_ZONE;
            fields.offset = TimeOffset.ZERO;

            if (!sourcediag.match(Diagnostics.GMT_ZONE.charAt(0))) {
              Diagnostics.log();
              return false;
            }
          } else if (!sourcediag.match(ch)) {
            Diagnostics.log();
            return false;
          }
        }
    }
    return true;
  }

  // Reads exactly digitCount digits as a fraction of a second, or returns -1.
  private static double parseFractionExact(Diagnostics source, int digitCount) {
    if (!source.nextIsDigit()) {
      source.index--;
      return -1;
    }
    double value = source.readDigit();
    int count;
    for (count = 1; count < digitCount; count++) {
      if (!source.nextIsDigit()) {
        source.index--;
        break;
      }
      value = value * 10.0 + source.readDigit();
    }
    // With digitCount 3, "125" gives 125 / 10^3 = 0.125, while "12" followed by a non-digit stops
    // at count 2 and returns -1.
    if (count != digitCount) {
      return -1;
    }
    return value / Math.pow(10.0, count);
  }

  /**
   * Tries every abbreviated month name, 13 of them when the locale has a non-empty thirteenth
   * month name, and keeps the longest match. A tie keeps the lower index, since only a strictly
   * longer match replaces the current best. The index moves by the match length minus one; the
   * method returns a month from 1 to 13, or -1.
   */
  private static int matchAbbreviatedMonthName(Diagnostics source, DateFormatInfo formats) {
    int maxLength = 0;
    int result = -1;
    if (source.hasMore()) {
      int monthsInYear = formats.getMonthName(13).length() == 0 ? 12 : 13;
      for (int i = 1; i <= monthsInYear; i++) {
        int length = source.matchWordLength(formats.getAbbreviatedMonthName(i), false);
        if (length != -1 && length > maxLength) {
          maxLength = length;
          result = i;
        }
      }
    }
    if (result > 0) {
      source.index += maxLength - 1;
    }
    return result;
  }

  /**
   * The same longest-match search over full month names.
   */
  private static int matchMonthName(Diagnostics source, DateFormatInfo formats) {
    int maxLength = 0;
    int result = -1;
    if (source.hasMore()) {
      int monthsInYear = formats.getMonthName(13).length() == 0 ? 12 : 13;
      for (int i = 1; i <= monthsInYear; i++) {
        String name = formats.getMonthName(i);
        int length = source.matchWordLength(name, false);
        if (length > maxLength) {
          maxLength = length;
          result = i;
        }
      }
    }
    if (result > 0) {
      source.index += maxLength - 1;
    }
    return result;
  }

  /**
   * Longest match over the seven abbreviated day names, returning an index from 0 to 6, or -1 when
   * none matches.
   */
  private static int matchAbbreviatedDayName(Diagnostics source, DateFormatInfo formats) {
    int result = -1;
    int maxLength = 0;
    if (source.hasMore()) {
      for (int i = 0; i <= 6; i++) {
        int length = source.matchWordLength(formats.getAbbreviatedDayName(i), false);
        if (length > maxLength) {
          maxLength = length;
          result = i;
        }
      }
    }
    if (result >= 0) {
      source.index += maxLength - 1;
    }
    return result;
  }

  /**
   * The same longest-match search over full day names.
   */
  private static int matchDayName(Diagnostics source, DateFormatInfo formats) {
    int maxLength = 0;
    int result = -1;
    if (source.hasMore()) {
      for (int i = 0; i <= 6; i++) {
        String name = formats.getDayName(i);
        int length = source.matchWordLength(name, false);
        if (length > maxLength) {
          maxLength = length;
          result = i;
        }
      }
    }
    if (result >= 0) {
      source.index += maxLength - 1;
    }
    return result;
  }

  /**
   * Unlike the month and day searches, this one does not look for the longest match. The first
   * era, in index order, whose full name or then abbreviation starts at the current position wins.
   */
  private static int matchEraName(Diagnostics source, DateFormatInfo formats) {
    String[] eras;
    if (source.hasMore() && (eras = formats.getEraNames()) != null) {
      for (int i = 0; i < eras.length; i++) {
        String name = formats.getEraName(i);
        if (source.startsWithAt(name)) {
          source.index += name.length() - 1;
          return i;
        }
        String abbreviated = DateFormatInfo.getAbbreviatedEraName(i);
        if (source.startsWithAt(abbreviated)) {
          source.index += abbreviated.length() - 1;
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Compares the current source character with the first character of the AM designator, then of
   * the PM designator, returning 0 or 1, or -1 when neither matches.
   */
  private static int matchNarrowTimeMark(Diagnostics source, DateFormatInfo formats) {
    if (source.hasMore()) {
      if (source.getChar() == formats.getAmDesignator().charAt(0)) {
        return 0;
      }
      if (source.getChar() == formats.getPmDesignator().charAt(0)) {
        return 1;
      }
    }
    return -1;
  }

  /**
   * Matches the full AM designator, then the PM one, at the current position. When neither
   * matches, the index is stepped back and the fallback decides: an empty AM gives 0, an empty PM
   * gives 1 (also when both are empty), and otherwise -1.
   */
  private static int matchTimeMark(Diagnostics source, DateFormatInfo formats) {
    int result = -1;
    if (formats.getAmDesignator().length() == 0) {
      result = 0;
    }
    if (formats.getPmDesignator().length() == 0) {
      result = 1;
    }
    if (source.hasMore()) {
      String am = formats.getAmDesignator();
      if (am.length() > 0 && source.startsWithAt(am)) {
        source.index += am.length() - 1;
        return 0;
      }
      String pm = formats.getPmDesignator();
      if (pm.length() > 0 && source.startsWithAt(pm)) {
        source.index += pm.length() - 1;
        return 1;
      }
      source.index--;
    }
    return result;
  }

  /**
   * Matches data at the current index and moves past it, but only when the next character is not a
   * letter, so GMT does not match the start of GMTX. currentChar is refreshed only while the new
   * index is still inside the value.
   */
  private static boolean matchLiteral(Diagnostics source, String data) {
    int length = 0;

    if ((length = data.length()) > source.value.length() - source.index) {
      return false;
    }

    if (Diagnostics.compareRegion(source.value, source.index, length, data, 0, length, true) != 0) {
      return false;
    }

    int start = source.index + data.length();

    char ch;

    if (start < source.value.length()) {
      if (Character.isLetter(ch = source.value.charAt(start))) {
        return false;
      }
    }

    source.index = start;

    if (source.index < source.length) {
      source.currentChar = source.value.charAt(source.index);
    }

    return true;
  }

  /**
   * Reads a signed offset. A requiredLength of 1 or 2 reads a sign and hours through readDigits of
   * that length. Larger values read a sign, one or two hour digits, an optional ':' and exactly
   * two minute digits. "+05:30" gives 5 hours 30 minutes, and '-' negates the result; no sign
   * before the end, missing digits, or minutes of 60 or more give null.
   */
  private static TimeOffset parseOffset(Diagnostics source, int requiredLength) {
    boolean positive = false;

    int h = 0;

    int m = 0;

    TimeOffset result = TimeOffset.ZERO;

    switch (requiredLength) {
      case 1:
      case 2:

        try {
          positive = readSign(source);

        } catch (Exception ex) {

          return null;
        }
        h = readDigits(source, requiredLength);

        if (h == -1) {
          return null;
        }
        break;

      default:
        try {
          positive = readSign(source);
        } catch (Exception ex) {
          return null;
        }

        h = readDigits(source, 1);
        if (h == -1) {
          return null;
        }

        if (source.match(':')) {

          m = readDigits(source, 2);
          if (m == -1) {
            return null;
          }

        } else {
          // The index is stepped back one so the minutes are read from the character the failed
          // ':' test looked at.
          source.index--;

          m = readDigits(source, 2);
          if (m == -1) {
            return null;
          }
        }
    }

    if (m < 0 || m >= 60) {
      return null;
    }

    result = new TimeOffset(h, m, 0);

    if (!positive) {

      result = result.negate();
    }
    return result;
  }

  /**
   * Scans forward until '+' (true) or '-' (false), passing over any other characters; reaching the
   * end first throws, and parseOffset turns that into null.
   */
  private static boolean readSign(Diagnostics source) throws Exception {
    char ch;
    do {
      if (!source.hasMore()) {
        throw new IllegalStateException(
            " A sign symbol ('+' or '-') is expected. However, end of string is encountered.");
      } else if ((ch = (char) source.getChar()) == '+') {
        return true;
      }
    }
    while (ch != '-');
    return false;
  }

  /**
   * Copies the text after the quote at index into enquotedString up to the matching quote, with a
   * backslash making the next character literal. It returns the characters used, both quotes
   * included, or 0 when the closing quote or an escaped character is missing; for 'at' it appends
   * "at" and returns 4.
   */
  private static int readQuoted(String source, int index, StringBuilder enquotedString) {
    int startIndex = index;
    int length = source.length();
    char cindex = source.charAt(index++);
    boolean foundQuote = false;
    while (index < length) {
      char temp;
      if ((temp = source.charAt(index++)) == cindex) {
        foundQuote = true;
        break;
      }

      if (temp == '\\') {
        if (index < length) {
          enquotedString.append(source.charAt(index++));
        } else {
          return 0;
        }
      } else {
        enquotedString.append(temp);
      }
    }
    if (foundQuote) {
      return index - startIndex;
    }

    return 0;
  }

  private static int checkNewValue(int currentValue, int newValue, char patternChar) {
    if (currentValue == -1) {
      currentValue = newValue;
    } else if (newValue != currentValue) {
      Diagnostics.log();
      return currentValue;
    }
    return currentValue;
  }

  /**
   * Expands a one-letter standard format into its full pattern, or returns null when expansion
   * throws. O/o, R/r, s and u select the invariant info and a Gregorian calendar; U keeps the
   * caller's info but records a zero UTC offset. When the fields are flagged for an offset result,
   * R/r and u also let a quoted GMT or UTC literal set the zone.
   */
  private static String expandFormatAlias(String format, DateFormatInfo formats, ParseState inary,
                                          ParsedFields fields) {
    char alias = format.charAt(0);
    switch (alias) {
      case 'O':
      case 'o':

        // calendar is static, so this replaces ParseState.calendar, which doStrictParse copies
        // into fields after this call returns.
        inary.calendar = GregorianCalendar.getInstance();

        // formats is a local parameter, so the invariant info reaches only expandStandardPattern
        // below.
        formats = DateFormatInfo.getInvariantInfo();

        break;
      case 'R':
      case 'r':
        inary.calendar = GregorianCalendar.getInstance();

        formats = DateFormatInfo.getInvariantInfo();
        if ((fields.flags & ParseFlags.DATETIME_OFFSET) != 0) {

          fields.flags |= ParseFlags.RFC1123_ZONE_SET;
        }

        break;

      case 'U':

        inary.calendar = GregorianCalendar.getInstance();
        fields.flags |= ParseFlags.HAS_TIME_ZONE;
        fields.offset = new TimeOffset(0L);
        fields.flags |= ParseFlags.IS_UTC;

        break;

      case 's':

        formats = DateFormatInfo.getInvariantInfo();

        inary.calendar = GregorianCalendar.getInstance();

        break;

      case 'u':

        inary.calendar = GregorianCalendar.getInstance();

        formats = DateFormatInfo.getInvariantInfo();
        if ((fields.flags & ParseFlags.DATETIME_OFFSET) != 0) {
          fields.flags |= ParseFlags.UNIVERSAL_ZONE_SET;
        }
        break;
    }

    try {
      format = DateTimeFormat.expandStandardPattern(format, formats);
    } catch (Exception ex) {
      format = null;
    }
    return format;
  }


  /**
   * Tries the formats in order and returns the first successful parse, or INVALID when none
   * matches. A null or empty entry ends the search with INVALID even if a later format would
   * match.
   */
  public static DateTimeValue tryParseExactMultiple(String input, String[] formats, DateFormatInfo infos, int style) {
    Diagnostics.log();
    for (int i = 0; i < formats.length; i++) {
      if (formats[i] == null || formats[i].length() == 0) {
        Diagnostics.log();
        return DateTimeValue.INVALID;
      }

      DateTimeValue result =
          tryParseExactDateTimeFormat(input, formats[i], style, infos);
      if (result != DateTimeValue.INVALID)
        return result;
    }
    return DateTimeValue.INVALID;
  }

  /**
   * Each attempt starts from a fresh ParsedFields, so values from a failed format cannot carry
   * into the next one.
   */
  private static DateTimeValue tryParseExactDateTimeFormat(String input, String format, int style,
                                                           DateFormatInfo formats) {
    Diagnostics.log();
    DateTimeValue result = DateTimeValue.INVALID;
    ParsedFields fields = new ParsedFields();
    fields.init();

    if (doStrictParse(input, format, style, formats, fields)) {
      result = fields.result;
    }
    return result;

  }

  /**
   * Applies a parsed or assumed offset to fields.result according to style bits. With no zone
   * parsed: 0x20 and 0x10 assume the default zone's offset; 0x20 alone converts with kind 2 and
   * stops; 0x40 and 0x10 convert with kind 1 and stop; 0x40 alone assumes a zero offset; and
   * neither keeps the value. With a zone: 0x80 plus a UTC marker converts with kind 1, 0x10 shifts
   * to universal, and any other non-zero style shifts to local.
   */
  private static boolean determineTimeZoneAdjustments(ParsedFields fields, int style, boolean dateDefault) {
    Diagnostics.log();

    if ((fields.flags & ParseFlags.DATETIME_OFFSET) != 0) {
      if (!dateTimeOffsetTimeZonePostProcessing(fields, style)) {
        return false;
      }
    } else {
      if ((fields.flags & ParseFlags.HAS_TIME_ZONE) == 0) {
        if ((style & 0x20) != 0) {
          if ((style & 0x10) != 0) {
            fields.flags |= ParseFlags.HAS_TIME_ZONE;
            fields.offset =
                TimeOffset.fromMillis(Calendar.getInstance().getTimeZone().getOffset(fields.result.toMillis()));
          } else {
            fields.result = DateTimeValue.convert(fields.result, 2);
            return true;
          }
        } else {
          if ((style & 0x40) != 0) {
            if ((style & 0x10) != 0) {
              fields.result = DateTimeValue.convert(fields.result, 1);
              return true;
            } else {
              fields.flags |= ParseFlags.HAS_TIME_ZONE;
              fields.offset = TimeOffset.ZERO;
            }

          } else {
            return true;
          }

        }

      }

      if ((style & 0x80) != 0 && (fields.flags & ParseFlags.IS_UTC) != 0) {
        fields.result = DateTimeValue.convert(fields.result, 1);
        return true;
      }

      if ((style & 0x10) != 0) {

        if (!dateTimeParsedAdjustToUniversal(fields)) {
          return false;
        }

      } else if (style != 0) {
        if (!dateTimeParsedAdjustToLocal(fields)) {
          return false;
        }
      }
    }
    return true;
  }

  private static boolean dateTimeOffsetTimeZonePostProcessing(ParsedFields time, int style) {
    Diagnostics.log();
    return false;
  }

  /**
   * Subtracts the offset's ticks from the value's ticks and stores the result with kind 1, so 100
   * ticks with an offset of 40 gives 60. A negative result is raised once by 864000000000, and
   * anything still outside 0 to 3155378975999999999 fails.
   */
  private static boolean dateTimeParsedAdjustToUniversal(ParsedFields fields) {
    Diagnostics.log();
    long universalTicks = fields.result.getTicks() - fields.offset.ticks;
    if (universalTicks < 0) {

      universalTicks += 864000000000L;
    }
    if (universalTicks < 0 || universalTicks > 3155378975999999999L) {
      return false;
    }
    fields.result = new DateTimeValue(universalTicks, 1L);
    return true;
  }

  /**
   * Rebuilds the parsed wall-clock time in a zone whose raw offset is the parsed offset in
   * milliseconds. It then reads that same instant in a default-zone calendar and stores its fields
   * as the result, so 10:00 at +02:00 becomes 08:00 when the default zone is UTC.
   */
  private static boolean dateTimeParsedAdjustToLocal(ParsedFields fields) {
    Diagnostics.log();
    int hourOffset = fields.offset.getHours();

    Calendar calendarTime = Calendar.getInstance();
    calendarTime.setTimeZone(
        new SimpleTimeZone((int) (fields.offset.ticks * 1000 / DateTimeFormat.ticksPerSecond), "GMT"));
    calendarTime.set(Calendar.YEAR, fields.result.getYear());
    calendarTime.set(Calendar.MONTH, fields.result.getMonth() - 1);
    calendarTime.set(Calendar.DAY_OF_MONTH, fields.result.getDay());
    calendarTime.set(Calendar.HOUR_OF_DAY, fields.result.getHour());
    calendarTime.set(Calendar.MINUTE, fields.result.getMinute());
    calendarTime.set(Calendar.SECOND, fields.result.getSecond());

    Calendar adjusted = Calendar.getInstance();
    adjusted.setTime(calendarTime.getTime());

    Diagnostics.log();
    fields.result = new DateTimeValue(adjusted.get(Calendar.YEAR), adjusted.get(Calendar.MONTH) + 1,
        adjusted.get(Calendar.DAY_OF_MONTH), adjusted.get(Calendar.HOUR_OF_DAY),
        adjusted.get(Calendar.MINUTE), adjusted.get(Calendar.SECOND));
    Diagnostics.log();
    return true;
  }

  /**
   * Fills the parts that are -1. When month or day is present, a missing year becomes the current
   * year and a missing month or day becomes 1. When both are missing, a known year gets month 1
   * day 1. With no year either, flags bit 8 gives year 1, month 1, day 1, and otherwise today's
   * date. Missing hour, minute, second and era become 0.
   */
  private static boolean applyDefaults(ParsedFields fields, int flags) {
    if (fields.year == -1 || fields.month == -1 || fields.day == -1) {

      DateTimeValue now = DateTimeValue.now();

      if (!((fields.month == -1) && (fields.day == -1))) {
        if (fields.year == -1) {
          fields.year = now.getYear();
        }
        if (fields.month == -1) {
          fields.month = 1;
        }
        if (fields.day == -1) {
          fields.day = 1;
        }
      } else {
        if (fields.year == -1) {
          if ((flags & 8) != 0) {
            fields.year = 1;
            fields.month = 1;
            fields.day = 1;
          } else {
            fields.year = now.getYear();
            fields.month = now.getMonth();
            fields.day = now.getDay();
          }

        } else {
          fields.month = 1;
          fields.day = 1;
        }
      }
    }

    if (fields.hour == -1) {
      fields.hour = 0;
    }
    if (fields.minute == -1) {
      fields.minute = 0;
    }
    if (fields.second == -1) {
      fields.second = 0;
    }
    if (fields.era == -1) {
      fields.era = 0;
    }

    return true;
  }

  /**
   * ISO time reader. The date comes from numbers.year and the first two numbers as month and day.
   * The time is read here as hh:mm with optional :ss and .fraction, with spaces allowed around the
   * parts. An optional +/- offset or Z/z, then optional '#' or NUL punctuation, must reach the end
   * of input, and leftover text fails.
   */
  private static DateTimeValue parseIso8601(ParsedNumbers number, Diagnostics source, int style, ParsedFields fields) {
    boolean parseOk = false;
    Diagnostics.log();

    source.index--;
    double fraction = 0;
    int second = 0;
    int hour = 0;
    int minute = 0;
    source.skipSpaces();
    if ((hour = readDigits(source, 2)) != -1) {
      source.skipSpaces();
      if (!source.match(':')) {
        return DateTimeValue.INVALID;
      }
    } else {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }
    source.skipSpaces();
    if ((minute = readDigits(source, 2)) != -1) {
      source.skipSpaces();
      if (source.match(':')) {
        source.skipSpaces();
        if ((second = readDigits(source, 2)) != -1) {
          if (source.match('.')) {
            if ((fraction = parseFraction(source)) != -1) {
              source.index--;
            } else {
              Diagnostics.log();
              return DateTimeValue.INVALID;
            }
          }
        } else {
          Diagnostics.log();
          return DateTimeValue.INVALID;
        }
        source.skipSpaces();
      }
    } else {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }

    if (source.hasMore()) {
      switch (source.getChar()) {
        case '+':
        case '-':

          fields.flags |= ParseFlags.HAS_TIME_ZONE;
          TimeOffset offset;
          if ((offset = parseTimeZone(source)) != null) {
            fields.offset = offset;
          } else {
            Diagnostics.log();
            return DateTimeValue.INVALID;
          }
          break;

        case 'Z':
        case 'z':
          fields.flags |= ParseFlags.HAS_TIME_ZONE;
          fields.offset = TimeOffset.ZERO;
          fields.flags |= ParseFlags.IS_UTC;
          break;

        default:
          // Any other character is not a zone marker, so it is stepped back for the punctuation
          // checks that follow.
          source.index--;
          break;
      }

      source.skipSpaces();
      if (source.match('#')) {
        if (!verifyValidPunctuation(source)) {
          Diagnostics.log();
          return DateTimeValue.INVALID;
        }
        source.skipSpaces();
      }
      if (source.match('\0') && !verifyValidPunctuation(source)) {
        Diagnostics.log();
        return DateTimeValue.INVALID;
      }

      if (source.hasMore()) {
        return DateTimeValue.INVALID;
      }

    }

    try {
      // The fraction is scaled by 1E07 and rounded into ticks; a constructor exception on
      // out-of-range parts gives INVALID.
      fields.result = new DateTimeValue(number.year, number.numbers[0], number.numbers[1], hour, minute, second, 0,
          fields.era).addTicks(Math.round(fraction * 1E07));
    } catch (Exception ex) {

      return DateTimeValue.INVALID;
    }

    // false is passed because a full date was supplied on this path.
    parseOk = determineTimeZoneAdjustments(fields, style, false);

    if (!parseOk) {
      Diagnostics.log();
      return DateTimeValue.INVALID;
    }
    return fields.result;
  }

  /**
   * Parses an ISO 8601 offset after its sign:
   *
   * <pre>
   *  ( {"+"|"-"} digit#1#2 {":" digit#1#2}? ) | ( {"+"|"-"} digit#3#4 )
   * </pre>
   */
  public static TimeOffset parseTimeZone(Diagnostics source) {
    char sign;
    TimeOffset result = null;
    Diagnostics.log();
    Token tk;
    int hour = 0;
    int min = 0;
    tk = source.nextToken();

    // The first token must be a single '+' or '-' character, and it decides the sign of the
    // result.
    if (tk.length != 1) {
      return null;
    }

    if ((sign = tk.getChar(0)) != '+' && sign != '-') {
      return null;
    }

    source.restoreToken(tk);

    tk = source.nextToken();

    if (tk.type != 2) {
      return null;
    }
    int temp = tk.value;

    // One or two digits are hours, optionally followed by ':' and one or two minute digits. Three
    // or four digits split as hhmm, so 530 gives 5 hours 30 minutes and 1130 gives 11 hours 30
    // minutes; five or more digits fail.
    switch (tk.length) {
      case 1:
      case 2:
        hour = temp;
        source.restoreToken(tk);
        tk = source.nextToken();
        if (tk.length == 1 && tk.getChar(0) == ':') {
          source.restoreToken(tk);
          tk = source.nextToken();
          if (tk.type == 2 && tk.length > 0 && tk.length <= 2) {
            min = tk.value;
            source.restoreToken(tk);
          } else {
            return null;
          }
        }
        break;
      case 3:
      case 4:
        hour = temp / 100;
        min = temp % 100;
        source.restoreToken(tk);
        break;
      default:
        return null;
    }

    if (min < 0 || min >= 60) {
      return null;
    }

    result = new TimeOffset(hour, min, 0);

    if (sign == '-') {
      result = result.negate();
    }
    Diagnostics.log();
    return result;

  }

  /**
   * Adds each digit scaled by 0.1, 0.01 and so on, so "25" gives 0.2 + 0.05 = 0.25 within double
   * rounding; it returns -1 when no digit is present.
   */
  public static double parseFraction(Diagnostics source) {
    Diagnostics.log();
    double result = 0;
    double multipler = 0.1;
    char ch;

    int count = 0;
    while (source.hasMore() && Diagnostics.isDigit(ch = source.currentChar)) {
      result += (ch - '0') * multipler;
      multipler *= 0.1;
      count++;
    }

    if (count > 0) {
      return result;
    }
    return -1;
  }

  /**
   * Checks trailing punctuation at the current character. For '#', the whole value is scanned:
   * exactly two '#' must appear, other non-space characters may appear only between them, and NUL
   * only after the second. For NUL, every remaining character must be NUL, and the index moves to
   * the end. Any other character fails.
   */
  private static boolean verifyValidPunctuation(Diagnostics source) {
    Diagnostics.log();
    boolean seenPound = false;
    boolean seenNL = false;

    char ch = source.value.charAt(source.index);

    if (ch == '#') {
      for (int index = 0; index < source.length; index++) {
        if ((ch = source.value.charAt(index)) == '#') {
          if (!seenPound) {
            seenPound = true;
          } else if (!seenNL) {
            seenNL = true;
          } else {
            return false;
          }
        } else if (ch == '\0') {
          if (!seenNL) {
            return false;
          }
        } else if (!CharUtil.isWhiteSpace(ch)) {
          if (!seenPound || seenNL) {
            return false;
          }
        }
      }
      if (!seenNL) {
        return false;
      }
      source.hasMore();
      return true;
    } else if (ch == '\0') {
      for (int index = source.index; index < source.length; index++) {
        if (source.value.charAt(index) != '\0') {
          return false;
        }
      }
      source.index = source.length;
      return true;
    }

    return false;
  }

  /**
   * A required length of 1 means one or two digits, so "7:" gives 7 and "12:" gives 12; any other
   * length needs exactly that many digits.
   */
  public static int readDigits(Diagnostics source, int requiredLength) {
    return (requiredLength == 1) ? readDigits(source, 1, 2) : readDigits(source, requiredLength, requiredLength);
  }

  /**
   * Reads up to maximumLength digits, stepping back after the failed lookahead so the non-digit
   * stays unread. Fewer than minimumLength restores the starting index and returns -1. Digits
   * build a base-10 value, so "0930" read at length 4 gives 930.
   */
  private static int readDigits(Diagnostics source, int minimumLength, int maximumLength) {
    int num = 0;
    int index = source.index;
    int n = 0;
    for (n = 0; n < maximumLength; n++) {
      if (!source.nextIsDigit()) {
        source.index--;
        break;
      }

      num = (num * 10) + source.readDigit();
    }

    if (n < minimumLength) {
      source.index = index;
      return -1;
    } else
      return num;
  }

  /**
   * A lone number is taken as the hour only when a time mark was seen, as in "5 PM"; without one
   * the group fails.
   */
  private static boolean getTimeOfN(ParsedFields fields, ParsedNumbers numbers) {
    Diagnostics.log();
    if (numbers.timeMark == -1) {
      return false;
    }
    fields.hour = numbers.numbers[0];

    return true;
  }

  /**
   * Year and month: the day is 1.
   */
  private static boolean getDayOfYM(ParsedFields fields, ParsedNumbers nums) {
    Diagnostics.log();
    return setDateYMD(fields, nums.year, nums.month, 1);
  }

  /**
   * Month name and two numbers. Order values 1 and 2 read the second number as the year and the
   * first as the day, and order 0 does the reverse. Years below 100 are widened, and any other
   * order fails.
   */
  private static boolean getDayOfMNN(ParsedFields fields, ParsedNumbers nums, DateFormatInfo formats) {
    Diagnostics.log();
    int first = nums.numbers[0];
    int second = nums.numbers[1];
    int order = getYearMonthDayOrder(formats);

    if (order == Diagnostics.ORDER_NONE) {
      return false;
    }
    if (order == 1) {
      int year = expandYear(second);
      isValidDay();
      fields.setDate(year, nums.month, first);
      return true;
    }
    if (order == 0) {
      int year = expandYear(first);
      isValidDay();
      fields.setDate(year, nums.month, second);
      return true;
    }
    if (order == 2) {
      int year = expandYear(second);
      isValidDay();
      fields.setDate(year, nums.month, first);
      return true;
    }
    return false;
  }

  private static boolean isValidDay() {
    // the day is not validated yet
    Diagnostics.log();
    return true;
  }

  /**
   * Finds whether the year-month pattern puts 'y' or 'M' first, skipping quoted text, counting
   * each run of a letter once and stopping after two fields. "MMMM yyyy" gives ORDER_MONTH_YEAR,
   * "yyyy MMMM" gives ORDER_YEAR_MONTH, and a pattern lacking either gives ORDER_NONE.
   */
  private static int getMonthYearOrder(String monthYearPattern) {
    int yearOrder = -1;
    int monthOrder = -1;
    int lastPatternCharPos = 0;

    boolean quoted = false;
    for (int i = 0; i < monthYearPattern.length() && lastPatternCharPos < 2; i++) {
      char ch;

      switch (ch = monthYearPattern.charAt(i)) {
        case '\'':
        case '\"':
          quoted = !quoted;
          break;
      }

      if (!quoted) {
        switch (ch) {
          case 'y':
            yearOrder = lastPatternCharPos++;
            while (i + 1 < monthYearPattern.length() && monthYearPattern.charAt(i + 1) == 'y') {
              i++;
            }
            break;
          case 'M':
            monthOrder = lastPatternCharPos++;
            while (i + 1 < monthYearPattern.length() && monthYearPattern.charAt(i + 1) == 'M') {
              i++;
            }
            break;
        }
      }
    }

    if (yearOrder == 0 && monthOrder == 1) {
      return Diagnostics.ORDER_YEAR_MONTH;
    }
    if (monthOrder == 0 && yearOrder == 1) {
      return Diagnostics.ORDER_MONTH_YEAR;
    }

    return Diagnostics.ORDER_NONE;
  }


  /**
   * The same scan for a month-day pattern, except that a 'd' run longer than two takes no
   * position. So "dddd, MMMM dd" gives ORDER_MONTH_DAY.
   */
  private static int getMonthDayOrder(String monthDayPattern) {
    int monthOrder = -1;
    int dayOrder = -1;
    int lastPatternCharPos = 0;

    boolean quoted = false;
    for (int i = 0; i < monthDayPattern.length() && lastPatternCharPos < 2; i++) {
      char ch;
      switch (ch = monthDayPattern.charAt(i)) {

        case '\'':
        case '\"':
          quoted = !quoted;
          break;
      }
      if (!quoted) {
        int matches;
        switch (ch) {
          case 'd':
            matches = 1;
            while (i + 1 < monthDayPattern.length() && monthDayPattern.charAt(i + 1) == 'd') {
              matches++;
              i++;
            }
            if (matches <= 2) {
              dayOrder = lastPatternCharPos++;
            }
            break;
          case 'M':
            monthOrder = lastPatternCharPos++;
            while (i + 1 < monthDayPattern.length() && monthDayPattern.charAt(i + 1) == 'M') {
              i++;
            }
            break;
        }
      }
    }

    if (monthOrder == 0 && dayOrder == 1) {
      return Diagnostics.ORDER_MONTH_DAY;
    }
    if (dayOrder == 0 && monthOrder == 1) {
      return Diagnostics.ORDER_DAY_MONTH;
    }

    return Diagnostics.ORDER_NONE;
  }


  private static void setCurrentYear(ParsedFields fields) {
    DateTimeValue now = DateTimeValue.now();
    fields.year = now.getYear();
  }

  /**
   * Widens only years below 100: 5 becomes 2005, and 1999 is returned unchanged.
   */
  private static int expandYear(int year) {
    if (year < 100) {
      year = toFourDigitYear(year);
    }
    return year;
  }

  /**
   * Maps two-digit years into the century given by TWO_DIGIT_YEAR_MAX. The century base is 2099 /
   * 100 = 20, lowered by one only for values above 2099 % 100 = 99, so 45 gives 2045 and 99 gives
   * 2099. Negative years throw, and 100 or more is returned unchanged.
   */
  public static int toFourDigitYear(int year) {
    Diagnostics.log();
    if (year < 0) {
      throw new IllegalArgumentException("wrong year " + year);
    } else if (year < 100) {
      int firstYearInThisCentury = TWO_DIGIT_YEAR_MAX / 100;

      return (firstYearInThisCentury - ((year > (TWO_DIGIT_YEAR_MAX % 100)) ? 1 : 0)) * 100 + year;
    }

    return year;
  }

  /**
   * Year, month and one number: the number is the day.
   */
  private static boolean getDayOfYMN(ParsedFields fields, ParsedNumbers nums) {
    Diagnostics.log();
    int day = nums.numbers[0];
    return setDateYMD(fields, nums.year, nums.month, day);
  }

  /**
   * Every date helper routes through here, and it always reports success, so the date is only
   * range-checked later by the caller's checks and the DateTimeValue constructor.
   */
  private static boolean setDateYMD(ParsedFields fields, int year, int month, int day) {
    Diagnostics.log();
    fields.setDate(year, month, day);
    return true;
  }

  /**
   * Three numbers become hour, minute and second; tryParseDotNet range-checks them afterwards.
   */
  private static boolean getTimeOfHMS(ParsedFields fields, ParsedNumbers numbers) {
    fields.hour = numbers.numbers[0];
    fields.minute = numbers.numbers[1];
    fields.second = numbers.numbers[2];
    return true;
  }

  /**
   * Two numbers become hour and minute.
   */
  private static boolean getTimeOfNN(ParsedFields fields, ParsedNumbers number) {
    Diagnostics.log();
    fields.hour = number.numbers[0];
    fields.minute = number.numbers[1];
    return true;
  }

  /**
   * Reads the order of year, month and day from the short date pattern, or the long one for
   * language ka in country GE. Quoted text is skipped, each letter run counts once, 'd' runs
   * longer than two are ignored, and scanning stops after three fields. "M/d/yyyy" gives ORDER_MDY
   * and "dd.MM.yyyy" gives ORDER_DMY; any other arrangement returns -1.
   */
  private static int getYearMonthDayOrder(DateFormatInfo formats) {
    int yearOrder = -1;
    int monthOrder = -1;
    int dayOrder = -1;
    int lastPatternCharPos = 0;

    String datePattern = formats.getShortDatePattern();
    if ("ka".equals(formats.getLocale().getLanguage()) &&
        "GE".equals(formats.getLocale().getCountry())) {
      datePattern = formats.getLongDatePattern();
    }
    Diagnostics.log();
    boolean quoted = false;
    for (int i = 0; i < datePattern.length() && lastPatternCharPos < 3; i++) {
      char ch;
      if ((ch = datePattern.charAt(i)) == '\'' || ch == '\"') {
        quoted = !quoted;
      }
      if (!quoted) {
        if (ch == 'y') {
          yearOrder = lastPatternCharPos++;
          while (i + 1 < datePattern.length() && datePattern.charAt(i + 1) == 'y') {
            i++;
          }
        } else if (ch == 'M') {
          monthOrder = lastPatternCharPos++;
          while (i + 1 < datePattern.length() && datePattern.charAt(i + 1) == 'M') {
            i++;
          }
        } else if (ch == 'd') {
          int count = 1;
          while (i + 1 < datePattern.length() && datePattern.charAt(i + 1) == 'd') {
            i++;
            count++;
          }
          if (count <= 2) {
            dayOrder = lastPatternCharPos++;
          }
        }
      }
    }
    if (yearOrder == 0 && monthOrder == 1 && dayOrder == 2) {
      return Diagnostics.ORDER_YMD;
    }
    if (monthOrder == 0 && dayOrder == 1 && yearOrder == 2) {
      return Diagnostics.ORDER_MDY;
    }
    if (dayOrder == 0 && monthOrder == 1 && yearOrder == 2) {
      return Diagnostics.ORDER_DMY;
    }
    if (yearOrder == 0 && dayOrder == 1 && monthOrder == 2) {
      return Diagnostics.ORDER_YDM;
    }
    return -1;
  }

  /**
   * Per-parse state of the exact route, held in static fields that doStrictParse resets and
   * parseByFormat reads and writes. The static list helpers below do not touch that state.
   */
  private static final class ParseState {
    public static Calendar calendar;

    public static int dayOfWeek;

    public static int timeMark;

    public static boolean hour12;

    public static boolean twoDigitYear;

    public static boolean flexibleSpaces;

    public static boolean trimQuotes;

    public static ArrayList toList(Collection col) {
      return new ArrayList(col);
    }

    /**
     * Boxes each int into a new list of matching capacity, in order.
     */
    public static ArrayList toIntList(int[] array) {
      ArrayList result = new ArrayList(array.length);
      for (int item : array) {
        result.add(item);
      }
      return result;
    }

    public static ArrayList toArrayList(final Object[] array) {
      return new ArrayList(new ObjectArrayIterable(array));
    }

    /**
     * Appends obj and returns its index, the new size minus one.
     */
    public static int add(ArrayList list, Object obj) {
      list.add(obj);
      return (list.size() - 1);
    }

    /**
     * Copies length elements starting at index into a new, independent list.
     */
    public static ArrayList subList(ArrayList list, int index, int length) {
      return new ArrayList(list.subList(index, index + length));
    }

    public static void addAll(ArrayList list, Object[] objects) {
      list.addAll(Arrays.asList(objects));
    }

    public static void addAllInts(ArrayList list, int[] objects) {
      for (final int object : objects) {
        list.add(object);
      }
    }

    public static void addAllStrings(ArrayList list, String[] objects) {
      list.addAll(Arrays.asList(objects));
    }

    /**
     * Fills a new array whose component type is type and whose length is the list size.
     */
    public static Object[] toArrayOf(ArrayList list, Class type) {
      return (Object[]) list.toArray((Object[]) Array.newInstance(type, list.size()));
    }

    /**
     * Removes length elements at index. Each removal shifts the rest left, so the same index is
     * removed repeatedly: [a,b,c,d] with index 1 and length 2 becomes [a,d].
     */
    public static void removeRange(ArrayList list, int index, int length) {
      for (int i = 0; i < length; i++) {
        list.remove(index);
      }
    }

    /**
     * Reverses length elements starting at index, in place, by swapping from both ends, so
     * [a,b,c,d] with index 1 and length 3 becomes [a,d,c,b]. A null list, a negative index or
     * length, or a range past the end throws.
     */
    public static void reverseRange(final ArrayList array, int index, final int length) {
      if (array == null) {
        throw new NullPointerException("list");
      }

      if ((index < 0) || (length < 0)) {
        throw new IndexOutOfBoundsException((index < 0) ? "index" : "length");
      }

      if ((array.size() - index) < length) {
        throw new IndexOutOfBoundsException("length");
      }

      for (int i = index, j = (index + length) - 1; i < j; i++, j--) {
        final Object temp = array.get(i);
        array.set(i, array.get(j));
        array.set(j, temp);
      }
    }

  }
}

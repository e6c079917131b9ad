/*
 * Implements the date arithmetic behind spreadsheet date formulas: unit-based differences between
 * serial dates, weekday and week numbers, date and time part extraction, counting and stepping
 * working days against weekend masks and holiday lists, and building serials from year, month and
 * day parts. Serials become CalendarDate values and back through DateConverter, with an is1904
 * flag or the workbook's date-1904 setting choosing the epoch. dateDifference, extractDatePart and
 * buildDate return bad input as ErrorCode values in their Object result rather than throwing, so
 * callers must check the returned type. workdayByPattern repeatedly calls networkDaysByPattern to
 * converge on its end date, and the by-code methods turn numeric weekend codes into
 * seven-character masks before delegating.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.cells.engine.core.common.types.Converter;
import com.belvovio.comparison.internal.cells.engine.core.common.types.DateTimeOperators;
import com.belvovio.comparison.internal.cells.engine.core.support.collections.lookup.AttributeNameIndex;
import com.belvovio.comparison.internal.cells.engine.core.support.util.DateUtilities;
import com.belvovio.comparison.internal.cells.engine.core.support.util.NumberParser;
import java.util.HashMap;

/**
 * Date and time helpers for formulas.
 */
class DateFunctions {

    // --- DATEDIF helper (date part by letter) ---

    private static final AttributeNameIndex unitCodes = new AttributeNameIndex("D", "M", "Y", "YM", "YD", "MD");

    /**
     * Rounds the raw serial difference up, so any time fraction counts as a whole day; e.g. end
     * 10.25 and start 8.5 give ceil(1.75) = 2.
     */
    static Object ceilingDifference(double end, double start) {
        return Math.ceil(end - start);
    }

    /**
     * Picks the unit by its position in unitCodes after upper-casing, so "ym" matches "YM"; any
     * index outside 0..5 lands in the default branch and gives ErrorCode.Number.
     */
    static Object dateDifference(double startSerial, double endSerial, String unit, boolean is1904) {
        // Rejecting a reversed range up front lets every unit below assume the span is not
        // negative.
        if (endSerial < startSerial) return ErrorCode.Number;

        switch (unitCodes.indexOf(unit.toUpperCase())) {
            case 0: {
                // Whole days, rounded up; e.g. serials 100.2 to 103.5 give ceil(3.3) = 4.
                double diff = Math.ceil(endSerial - startSerial);
                return diff < 0 ? ErrorCode.Number : (Object) diff;
            }
            case 1: {
                try {
                    CalendarDate start = DateConverter.fromSerial(startSerial, is1904);
                    CalendarDate end = DateConverter.fromSerial(endSerial, is1904);
                    // Months are the year gap times twelve plus the month gap, less one when the
                    // end day has not reached the start day; e.g. 31 Jan 2020 to 29 Feb 2020 gives
                    // 0 + 2 - 1 - 1 = 0.
                    int subtract = end.getDay() < start.getDay() ? -1 : 0;
                    return (double) ((end.getYear() - start.getYear()) * 12 + end.getMonth()
                            - start.getMonth() + subtract);
                } catch (Exception e) {
                    return ErrorCode.Value;
                }
            }
            case 2: {
                try {
                    CalendarDate start = DateConverter.fromSerial(startSerial, is1904);
                    CalendarDate end = DateConverter.fromSerial(endSerial, is1904);
                    // A year counts only once the anniversary is reached, so one is taken off when
                    // the end month, or same month with end day, comes before the start's; e.g. 15
                    // Jun 2019 to 14 Jun 2021 gives 2 - 1 = 1.
                    int subtract = 0;
                    if (start.getMonth() > end.getMonth()) {
                        subtract = -1;
                    } else if (start.getMonth() == end.getMonth()) {
                        if (start.getDay() > end.getDay()) subtract = -1;
                    }
                    return (double) (end.getYear() - start.getYear() + subtract);
                } catch (Exception e) {
                    return ErrorCode.Value;
                }
            }
            case 3: {
                try {
                    CalendarDate start = DateConverter.fromSerial(startSerial, is1904);
                    CalendarDate end = DateConverter.fromSerial(endSerial, is1904);
                    // Months ignoring years: a negative month gap is wrapped by adding 12, and one
                    // is taken off when the end day precedes the start day; e.g. 20 Nov to 10 Feb
                    // gives 2 - 11 = -9, then -9 + 12 - 1 = 2.
                    int subtract = end.getDay() < start.getDay() ? -1 : 0;
                    int diff = end.getMonth() - start.getMonth();
                    // Same month with an earlier end day means almost a full year of months, so
                    // the answer is 11; e.g. 20 Mar to 5 Mar of a later year.
                    if (diff == 0 && subtract < 0) return 11.0;
                    return (double) (diff < 0 ? diff + 12 + subtract : diff + subtract);
                } catch (Exception e) {
                    return ErrorCode.Value;
                }
            }
            case 4: {
                try {
                    CalendarDate start = DateConverter.fromSerial(startSerial, is1904);
                    CalendarDate end = DateConverter.fromSerial(endSerial, is1904);
                    int subtract = 0;
                    if (start.getMonth() > end.getMonth()) {
                        subtract = -1;
                    } else if (start.getMonth() == end.getMonth()) {
                        if (start.getDay() > end.getDay()) subtract = -1;
                    }
                    // The start is moved on by the whole years already elapsed (the same rule as
                    // the year unit), so only a gap under one year remains.
                    CalendarDate startAnyYear = start.addYears(
                            end.getYear() - start.getYear() + subtract);
                    // When the end year is a leap year (divisible by 400, or by 4 but not 100) and
                    // the end is in March or later, one day is removed if the shifted start is in
                    // that same year in January or on 1 February, or in an earlier year.
                    int leapDayCount = 0;
                    if ((end.getYear() % 400 == 0
                            || (end.getYear() % 4 == 0 && end.getYear() % 100 != 0))
                            && end.getMonth() >= 3) {
                        if (end.getYear() == startAnyYear.getYear()) {
                            if (startAnyYear.getMonth() == 2 && startAnyYear.getDay() == 1) {
                                leapDayCount = 1;
                            } else if (startAnyYear.getMonth() == 1) {
                                leapDayCount = 1;
                            }
                        } else if (end.getYear() > startAnyYear.getYear()) {
                            leapDayCount = 1;
                        }
                    }
                    // The result stays in serial units: the end serial minus the shifted start's
                    // serial, less any leap-day adjustment.
                    return endSerial - DateConverter.toSerial(startAnyYear, is1904) - leapDayCount;
                } catch (Exception e) {
                    return ErrorCode.Value;
                }
            }
            case 5: {
                try {
                    CalendarDate start = DateConverter.fromSerial(startSerial, is1904);
                    CalendarDate end = DateConverter.fromSerial(endSerial, is1904);
                    // Days ignoring months and years: the start is moved on by the whole months
                    // elapsed (the month unit's count) and the remaining serial gap is returned;
                    // e.g. 20 Jan 2021 to 5 Mar 2021 gives 1 month, start becomes 20 Feb, leaving
                    // 13 days.
                    int subtract = end.getDay() < start.getDay() ? -1 : 0;
                    int startAnyYearMonth = (end.getYear() - start.getYear()) * 12
                            + end.getMonth() - start.getMonth() + subtract;
                    return endSerial - DateConverter.toSerial(start.addMonths(startAnyYearMonth), is1904);
                } catch (Exception e) {
                    return ErrorCode.Value;
                }
            }
            default:
                return ErrorCode.Number;
        }
    }

    /**
     * Converts a 0=Sunday day-of-week into the numbering picked by returnType; any value other
     * than 2 or 3 uses Sunday=1..Saturday=7, so a Sunday yields 7, 6 and 1 for types 2, 3 and 1.
     */
    static double weekdayNumber(int returnType, CalendarDate date) {
        int dow = date.getDayOfWeek(); // 0=Sunday
        switch (returnType) {
            case 2: return dow == 0 ? 7 : dow; // Mon=1..Sun=7
            case 3: return dow - 1 < 0 ? 6 : dow - 1; // Mon=0..Sun=6
            default: return dow + 1; // Sun=1..Sat=7
        }
    }

    // --- Extract date component (DAY, MONTH, YEAR, SECOND, MINUTE, HOUR) ---

    static Object extractDatePart(int partType, Object arg, WorkbookContext wb) {
        // The argument is coerced to a number through the workbook, and an error from that
        // coercion is handed straight back.
        Object val = ValueResolver.toNumber(arg, wb);
        if (val instanceof ErrorCode) return val;
        double serialNum = (Double) val;
        // Negative serials and serials past the upper bound are out of range and give
        // ErrorCode.Number.
        if (serialNum < 0 || serialNum > 2958465.99) return ErrorCode.Number;
        // Serial zero is answered from constants, so it never reaches DateConverter.
        if (serialNum == 0.0) {
            // serial 0 yields day 0, month 1, year 1900
            switch (partType) {
                case 0: return 0.0; // DAY
                case 1: return 1.0; // MONTH
                case 2: return 1900.0; // YEAR
                case 3: return 0.0; // SECOND
                case 4: return 0.0; // MINUTE
                case 5: return 0.0; // HOUR
                default: return ErrorCode.Value;
            }
        }
        // partType picks the field: 0 day, 1 month, 2 year, 3 second, 4 minute, 5 hour; any other
        // value gives ErrorCode.Value.
        CalendarDate d = DateConverter.fromSerial(serialNum, wb.getDate1904());
        switch (partType) {
            case 0: return (double) d.getDay();
            case 1: return (double) d.getMonth();
            case 2: return (double) d.getYear();
            // Seconds are rounded by milliseconds: above 500 adds one, so 12 s 501 ms reads 13
            // while exactly 500 ms stays 12.
            case 3: return (double) d.getSecond() + (d.getMillisecond() > 500 ? 1 : 0);
            case 4: return (double) d.getMinute();
            case 5: return (double) d.getHour();
            default: return ErrorCode.Value;
        }
    }

    // --- Week helpers ---

    static double isoWeekNumber(CalendarDate date, int mode) {
        // January 3 of the year that holds the Thursday of this week
        CalendarDate thursday = new CalendarDate(
                date.addDays(-weekdayNumber(0, date.addDays(-1)) + 4).getYear(), 1, 3);
        // Days from that 3 January, plus its Sunday=1 weekday, plus 5, divided by 7 and truncated,
        // give the week number; e.g. Thursday 7 Jan 2021: the reference is Sunday 3 Jan 2021, so
        // (4 + 1 + 5) / 7 truncates to week 1.
        double startWeek = DateTimeOperators.subtract(date, thursday).getDays() + weekdayNumber(0, thursday) + 5.0;
        return (int) (startWeek / 7.0);
    }

    /**
     * Counts the week of the year holding date, with weeks starting on the day chosen by mode;
     * mode 21 goes to isoWeekNumber instead.
     */
    static double weekOfMonth(CalendarDate date, int mode) {
        CalendarDate firstDay = new CalendarDate(date.getYear(), 1, 1);
        int firstDayOfWeek = firstDay.getDayOfWeek();
        if (mode == 21) return isoWeekNumber(date, mode);

        // One-based day of the year, so 1 January gives 1.
        int dayOfYear = (int) DateTimeOperators.subtract(date, firstDay).getTotalDays() + 1;
        // day on which a week starts for the given mode
        int monday_mode = 0;
        // mode maps to the 0=Sunday day on which weeks begin: 2 and 11 give Monday (1), 12 through
        // 16 give Tuesday (2) through Saturday (6), and any other mode keeps Sunday (0).
        switch (mode) {
            case 2:
            case 11:
            case 21:
                monday_mode = 1; break;
            case 12: monday_mode = 2; break;
            case 13: monday_mode = 3; break;
            case 14: monday_mode = 4; break;
            case 15: monday_mode = 5; break;
            case 16: monday_mode = 6; break;
        }

        // remainder is the number of days from 1 January up to the first week-start day, or 7 when
        // 1 January is itself a week-start day; those leading days make up week 1.
        int remainder;
        if (monday_mode == firstDayOfWeek) remainder = 7;
        else if (monday_mode < firstDayOfWeek) remainder = 7 - (firstDayOfWeek - monday_mode);
        else remainder = monday_mode - firstDayOfWeek;

        dayOfYear -= remainder;
        if (dayOfYear <= 0) return 1;
        // e.g. with 1 January a Sunday and Monday weeks, remainder is 1: 15 January gives 14, so
        // 14 / 7 + 1 = 3 with no extra step since 14 % 7 is 0, while 16 January gives 15 and so
        // week 4.
        int weekNum = dayOfYear / 7 + 1;
        if (dayOfYear % 7 != 0) weekNum++;
        return weekNum;
    }

    /**
     * Tells whether two dates lie inside one Sunday-to-Saturday week: equal serials do, gaps over
     * seven days do not, otherwise the start's day-of-week must be strictly lower than the end's;
     * e.g. Tuesday to the next Friday passes, Friday to the next Tuesday fails.
     */
    static boolean isSameWeekSpan(CalendarDate start, CalendarDate end, double startSerial, double endSerial) {
        if (startSerial == endSerial) return true;
        if (endSerial - startSerial > 7) return false;
        if (start.getDayOfWeek() >= end.getDayOfWeek()) return false;
        return true;
    }

    // --- WORKDAY / NETWORKDAYS ---

    static CalendarDate adjustForwardToWorkday(CalendarDate start, int offset) {
        CalendarDate result;
        // Moves forward offset working days (workdayOffset passes 0 to 5), adding two days when
        // the step crosses a Saturday and Sunday; e.g. Wednesday (3) with offset 4: 6 - 3 is not
        // above 4, so it moves 6 days to the next Tuesday.
        switch (start.getDayOfWeek()) {
            case 0: // Sunday
                // From Sunday, offset 0 steps to Monday and offsets up to 5 stay inside the coming
                // week, so only offsets above 5 add the weekend.
                if (offset > 5) result = start.addDays(offset + 2);
                else if (offset == 0) result = start.addDays(1);
                else result = start.addDays(offset);
                break;
            case 5: // Friday
                // From Friday any non-zero offset crosses the weekend, so two days are added;
                // offset 0 stays on Friday.
                result = offset == 0 ? start : start.addDays(offset + 2);
                break;
            case 6: // Saturday
                // From Saturday, offset 0 jumps two days to Monday and a non-zero offset adds one
                // day for Sunday, so offset 1 also reaches Monday.
                result = offset == 0 ? start.addDays(2) : start.addDays(offset + 1);
                break;
            default:
                // From a weekday, offsets that stop before Saturday are plain days; larger ones
                // add the two weekend days.
                if (6 - start.getDayOfWeek() > offset) result = start.addDays(offset);
                else result = start.addDays(offset + 2);
                break;
        }
        return result;
    }

    static CalendarDate adjustBackToWorkday(CalendarDate start, int offset) {
        CalendarDate result;
        // Mirror of the forward step: moves back offset working days, adding two days when the
        // step crosses a weekend; e.g. Wednesday (3) with offset 4: 3 is not above 4, so it moves
        // back 6 days to the previous Thursday.
        switch (start.getDayOfWeek()) {
            // From Sunday one extra day covers Saturday, and from Saturday the offset is taken as
            // is; offset 1 reaches Friday in both cases.
            case 0: result = start.addDays(-(offset + 1)); break; // Sunday
            case 6: result = start.addDays(-offset); break;       // Saturday
            // From Monday any non-zero offset crosses the weekend, so two more days are
            // subtracted.
            case 1: result = offset == 0 ? start : start.addDays(-(offset + 2)); break; // Monday
            default:
                if (start.getDayOfWeek() > offset) result = start.addDays(-offset);
                else result = start.addDays(-(offset + 2));
                break;
        }
        return result;
    }

    /**
     * Maps a numeric weekend code to a seven-character mask (position 0 Monday to 6 Sunday, 1
     * meaning a day off): codes 1 to 7 mark two adjacent days off and 11 to 17 a single day; an
     * unknown code returns integer 0, and a non-Integer mode is cast to String and used as the
     * mask.
     */
    static Object workdayByCode(CalendarDate start, int offset, Object mode, CalendarDate[] holidays) {
        if (mode instanceof Integer) {
            int m = (Integer) mode;
            switch (m) {
                case 1: return workdayByPattern(start, offset, "0000011", holidays);   // Sat+Sun weekend
                case 2: return workdayByPattern(start, offset, "1000001", holidays);   // Sun+Mon
                case 3: return workdayByPattern(start, offset, "1100000", holidays);   // Mon+Tue
                case 4: return workdayByPattern(start, offset, "0110000", holidays);   // Tue+Wed
                case 5: return workdayByPattern(start, offset, "0011000", holidays);   // Wed+Thu
                case 6: return workdayByPattern(start, offset, "0001100", holidays);   // Thu+Fri
                case 7: return workdayByPattern(start, offset, "0000110", holidays);   // Fri+Sat
                case 11: return workdayByPattern(start, offset, "0000001", holidays);  // Sunday only
                case 12: return workdayByPattern(start, offset, "1000000", holidays);  // Monday only
                case 13: return workdayByPattern(start, offset, "0100000", holidays);  // Tuesday only
                case 14: return workdayByPattern(start, offset, "0010000", holidays);  // Wednesday only
                case 15: return workdayByPattern(start, offset, "0001000", holidays);  // Thursday only
                case 16: return workdayByPattern(start, offset, "0000100", holidays);  // Friday only
                case 17: return workdayByPattern(start, offset, "0000010", holidays);  // Saturday only
                default: return 0;
            }
        }
        return workdayByPattern(start, offset, (String) mode, holidays);
    }

    // mask bits: 0=Monday..6=Sunday; 1=weekend, 0=working
    static Object workdayByPattern(CalendarDate start, int offset, String mask, CalendarDate[] holidays) {
        int weekendCount = 0;
        // isWeekend is indexed by the 0=Sunday day-of-week that getDayOfWeek returns, so each
        // Monday-first mask position is shifted by one, with Sunday wrapping to index 0.
        boolean[] isWeekend = new boolean[7]; // 0=Sunday, 1=Monday, ...
        if (mask.charAt(0) == '1') { weekendCount++; isWeekend[1] = true; } // Monday
        if (mask.charAt(1) == '1') { weekendCount++; isWeekend[2] = true; } // Tuesday
        if (mask.charAt(2) == '1') { weekendCount++; isWeekend[3] = true; } // Wednesday
        if (mask.charAt(3) == '1') { weekendCount++; isWeekend[4] = true; } // Thursday
        if (mask.charAt(4) == '1') { weekendCount++; isWeekend[5] = true; } // Friday
        if (mask.charAt(5) == '1') { weekendCount++; isWeekend[6] = true; } // Saturday
        if (mask.charAt(6) == '1') { weekendCount++; isWeekend[0] = true; } // Sunday

        CalendarDate current = start;
        // endDate starts as a plain calendar-day guess that the loop below corrects by the working
        // days networkDaysByPattern actually finds.
        CalendarDate endDate = start.addDays(offset);
        double remaining = offset;
        double result = 0;
        double saved;

        // A working start day falls inside networkDaysByPattern's inclusive count, so the target
        // grows by one in the direction of travel.
        if (offset > 0) {
            if (!isWeekend[current.getDayOfWeek()]) remaining += 1;
        } else {
            if (!isWeekend[current.getDayOfWeek()]) remaining -= 1;
        }

        // Each pass counts working days from current to endDate with the mask and holidays
        // (1900-epoch serials), takes the shortfall against remaining, moves current to the old
        // endDate and pushes endDate on by the shortfall; a zero count returns endDate shifted by
        // the last shortfall, and a shortfall of zero or less ends the loop.
        while (true) {
            // The cast holds because networkDaysByPattern returns a boxed double on every path.
            saved = (Double) networkDaysByPattern(current, endDate, mask, holidays, false);
            if (saved == 0) return endDate.addDays(result);
            result = remaining - saved;
            current = endDate;
            if (isWeekend[current.getDayOfWeek()]) remaining -= 1;
            endDate = endDate.addDays(result);
            remaining = remaining - saved + 1;
            if (result <= 0) break;
        }
        return endDate;
    }

    /**
     * Steps offset working days from start with a Saturday and Sunday weekend: five working days
     * per whole week become seven calendar days, the remainder goes through adjustForwardToWorkday
     * or adjustBackToWorkday, then each distinct weekday holiday in the covered span pushes the
     * result one more working day.
     */
    static Object workdayOffset(CalendarDate start, int offset, CalendarDate[] holidays) {
        CalendarDate result;
        int weeks, remainder;

        if (offset > 0) {
            result = start.addDays(offset);
            // e.g. offset 12 from a Wednesday: 2 weeks take it 14 days to a Wednesday, then
            // remainder 2 moves it to that Friday.
            weeks = offset / 5;
            remainder = offset % 5;
            // From a weekend start an exact multiple of five borrows a week so the remainder
            // becomes 5; e.g. offset 5 from Saturday gives 0 weeks and remainder 5, landing on
            // Friday.
            if (remainder == 0 && (start.getDayOfWeek() == 0 || start.getDayOfWeek() == 6)) {
                weeks--;
                remainder = 5;
            }
            result = start.addDays(weeks * 7);
            result = adjustForwardToWorkday(result, remainder);

            if (holidays != null) {
                DateUtilities.sort(holidays); // order holidays before walking forward
                HashMap<Integer, Integer> holidaySet = new HashMap<Integer, Integer>();
                for (int i = 0; i < holidays.length; i++) {
                    // Holidays on Saturday or Sunday are skipped, since they never take the place
                    // of a working day.
                    if (holidays[i].getDayOfWeek() == 0 || holidays[i].getDayOfWeek() == 6) continue;
                    // Only holidays from start through the current result count; since result
                    // advances as holidays are found and the list is sorted, a later holiday can
                    // fall inside the extended span.
                    if (DateTimeOperators.isOnOrAfter(holidays[i], start)
                            && DateTimeOperators.isOnOrBefore(holidays[i], result)) {
                        // Holidays are keyed by their 1900-epoch serial, so a date listed twice
                        // counts once.
                        int holidayKey = (int) DateConverter.toSerial(holidays[i], false);
                        if (holidaySet.get(holidayKey) != null) continue;
                        holidaySet.put(holidayKey, holidayKey);
                        // Each counted holiday moves the result one working day on, jumping from
                        // Friday, Saturday or Sunday to Monday.
                        switch (result.getDayOfWeek()) {
                            case 0: result = result.addDays(1); break;   // Sunday -> Monday
                            case 5: result = result.addDays(3); break;   // Friday -> Monday
                            case 6: result = result.addDays(2); break;   // Saturday -> Monday
                            default: result = result.addDays(1); break;
                        }
                    }
                }
            }
        } else {
            // Negative offsets are walked backward with the same split into weeks and remainder.
            offset = -offset;
            weeks = offset / 5;
            remainder = offset % 5;
            // From a weekend start, a multiple of 5 borrows one week so the remainder is 5.
            if (remainder == 0 && weeks > 0 && (start.getDayOfWeek() == 0 || start.getDayOfWeek() == 6)) {
                weeks--;
                remainder = 5;
            }
            // e.g. offset -7 from a Monday: one week back to the previous Monday, then remainder 2
            // moves back 4 days to Thursday.
            result = start.addDays(-weeks * 7);
            result = adjustBackToWorkday(result, remainder);

            if (holidays != null) {
                DateUtilities.sort(holidays); // order holidays before walking backward
                HashMap<Integer, Integer> holidaySet = new HashMap<Integer, Integer>();
                // Holidays are walked latest first, counting those after the current result and up
                // to start; each pulls the result back one working day, with a Monday result
                // jumping to the previous Friday.
                for (int i = holidays.length - 1; i >= 0; i--) {
                    if (holidays[i].getDayOfWeek() == 0 || holidays[i].getDayOfWeek() == 6) continue;
                    if (DateTimeOperators.isAfter(holidays[i], result)
                            && DateTimeOperators.isOnOrBefore(holidays[i], start)) {
                        int holidayKey = (int) DateConverter.toSerial(holidays[i], false);
                        if (holidaySet.get(holidayKey) != null) continue;
                        holidaySet.put(holidayKey, holidayKey);
                        switch (result.getDayOfWeek()) {
                            case 0: result = result.addDays(-2); break;  // Sunday -> Friday
                            case 1: result = result.addDays(-3); break;  // Monday -> previous Friday
                            case 6: result = result.addDays(-1); break;  // Saturday -> Friday
                            default: result = result.addDays(-1); break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Uses the same code-to-mask table as workdayByCode and forwards is1904; an unknown numeric
     * code returns integer 0, and a non-Integer mode is used directly as the mask.
     */
    static Object networkDaysByCode(CalendarDate start, CalendarDate end, Object mode,
                                    CalendarDate[] holidays, boolean is1904) {
        if (mode instanceof Integer) {
            switch ((Integer) mode) {
                case 1: return networkDaysByPattern(start, end, "0000011", holidays, is1904);
                case 2: return networkDaysByPattern(start, end, "1000001", holidays, is1904);
                case 3: return networkDaysByPattern(start, end, "1100000", holidays, is1904);
                case 4: return networkDaysByPattern(start, end, "0110000", holidays, is1904);
                case 5: return networkDaysByPattern(start, end, "0011000", holidays, is1904);
                case 6: return networkDaysByPattern(start, end, "0001100", holidays, is1904);
                case 7: return networkDaysByPattern(start, end, "0000110", holidays, is1904);
                case 11: return networkDaysByPattern(start, end, "0000001", holidays, is1904);
                case 12: return networkDaysByPattern(start, end, "1000000", holidays, is1904);
                case 13: return networkDaysByPattern(start, end, "0100000", holidays, is1904);
                case 14: return networkDaysByPattern(start, end, "0010000", holidays, is1904);
                case 15: return networkDaysByPattern(start, end, "0001000", holidays, is1904);
                case 16: return networkDaysByPattern(start, end, "0000100", holidays, is1904);
                case 17: return networkDaysByPattern(start, end, "0000010", holidays, is1904);
                default: return 0;
            }
        }
        return networkDaysByPattern(start, end, (String) mode, holidays, is1904);
    }

    static Object networkDaysByPattern(CalendarDate start, CalendarDate end, String mask,
                                      CalendarDate[] holidays, boolean is1904) {
        // Serials are truncated to whole days so time parts do not change the inclusive count of
        // end minus start plus one.
        double startSerial = (int) DateConverter.toSerial(start, is1904);
        double endSerial = (int) DateConverter.toSerial(end, is1904);
        int totalDays = (int) (endSerial - startSerial + 1);
        boolean swapped = false;

        // A start after the end gives a negative count: the dates are swapped, totalDays is
        // recomputed from the original serials as start minus end plus one, and the result is
        // negated at the end.
        if (totalDays < 0) {
            totalDays = -totalDays;
            swapped = true;
            CalendarDate tmp = start;
            start = end;
            end = tmp;
            totalDays = (int) (startSerial - endSerial + 1);
        }

        int weekendCount = 0;
        boolean[] isWeekend = new boolean[7];
        for (int i = 0; i <= 6; i++) {
            if (mask.charAt(i) == '1') {
                weekendCount++;
                isWeekend[i] = true;
            }
        }

        // The span is split into a partial first week from the start to the end of its week, whole
        // weeks, and a partial last week; remainingDays is what follows the first part.
        int remainingDays = totalDays - (7 - start.getDayOfWeek());
        double workingDays = 0;

        // First partial week: the days left in the week minus every weekend flag, then each flag
        // positioned before the start's day is added back, since it lay outside this partial week.
        switch (start.getDayOfWeek()) {
            case 0: workingDays += 7 - weekendCount; break;
            case 1: workingDays += 6 - weekendCount; if (isWeekend[6]) workingDays++; break;
            case 2: workingDays += 5 - weekendCount; if (isWeekend[6]) workingDays++; if (isWeekend[0]) workingDays++; break;
            case 3: workingDays += 4 - weekendCount; if (isWeekend[6]) workingDays++; if (isWeekend[0]) workingDays++; if (isWeekend[1]) workingDays++; break;
            case 4: workingDays += 3 - weekendCount; if (isWeekend[6]) workingDays++; if (isWeekend[0]) workingDays++; if (isWeekend[1]) workingDays++; if (isWeekend[2]) workingDays++; break;
            case 5: workingDays += 2 - weekendCount; if (isWeekend[6]) workingDays++; if (isWeekend[0]) workingDays++; if (isWeekend[1]) workingDays++; if (isWeekend[2]) workingDays++; if (isWeekend[3]) workingDays++; break;
            case 6: workingDays += 1 - weekendCount; if (isWeekend[6]) workingDays++; if (isWeekend[0]) workingDays++; if (isWeekend[1]) workingDays++; if (isWeekend[2]) workingDays++; if (isWeekend[3]) workingDays++; if (isWeekend[4]) workingDays++; break;
        }

        // Last partial week: its days are dropped from remainingDays, then the day tied to flag 6
        // and one day per position up to the end's day-of-week are added when not flagged.
        remainingDays = remainingDays - (end.getDayOfWeek() + 1);
        if (!isWeekend[6]) workingDays++;
        for (int i = 1; i <= end.getDayOfWeek(); i++) {
            if (!isWeekend[i - 1]) workingDays++;
        }
        // Integer division, so only whole weeks between the partial end weeks add 7 - weekendCount each.
        workingDays = workingDays + remainingDays / 7 * (7 - weekendCount);

        // Each distinct holiday falling Monday to Friday inside start..end removes one working
        // day, keyed by its 1900-epoch serial.
        HashMap<Integer, Integer> holidaySet = new HashMap<Integer, Integer>();
        if (holidays != null) {
            for (int i = 0; i < holidays.length; i++) {
                if (holidays[i].getDayOfWeek() == 0 || holidays[i].getDayOfWeek() == 6) continue;
                if (DateTimeOperators.isOnOrAfter(holidays[i], start)
                        && DateTimeOperators.isOnOrBefore(holidays[i], end)) {
                    int holidayKey = (int) DateConverter.toSerial(holidays[i], false);
                    if (holidaySet.get(holidayKey) == null) {
                        holidaySet.put(holidayKey, holidayKey);
                        workingDays--;
                    }
                }
            }
        }
        if (swapped) return (Object) (-workingDays);
        return workingDays;
    }

    /**
     * Counts working days inclusive of both ends on a fixed Saturday and Sunday weekend, negative
     * when end precedes start.
     */
    static Object networkDays(CalendarDate start, CalendarDate end, CalendarDate[] holidays, boolean is1904) {
        double startSerial, endSerial;
        int totalDays;
        double workingDays;
        boolean swapped = false;

        startSerial = (int) DateConverter.toSerial(start, is1904);
        endSerial = (int) DateConverter.toSerial(end, is1904);
        totalDays = (int) (endSerial - startSerial + 1);

        // Here the serials are swapped along with the dates, so isSameWeekSpan below sees them in
        // order.
        if (totalDays < 0) {
            totalDays = -totalDays;
            swapped = true;
            CalendarDate tmp = start;
            start = end;
            end = tmp;
            double tmpSerial = startSerial;
            startSerial = endSerial;
            endSerial = tmpSerial;
            totalDays = (int) (endSerial - startSerial + 1);
        }

        // Within one week the inclusive day count is trimmed for a Sunday start and a Saturday
        // end; e.g. Sunday to Friday: 6 days less 1 = 5.
        if (isSameWeekSpan(start, end, startSerial, endSerial)) {
            if (start.getDayOfWeek() == 0) totalDays--;
            if (end.getDayOfWeek() == 6) totalDays--;
            if (swapped) return (Object) (-totalDays);
            return totalDays;
        }

        // Otherwise the first partial week gives five from Sunday or Monday and 6 minus the
        // day-of-week from Tuesday on; e.g. Wednesday gives 3.
        int remainingDays = totalDays - (7 - start.getDayOfWeek());
        workingDays = 0;

        switch (start.getDayOfWeek()) {
            case 0:
            case 1: workingDays += 5; break; // Sunday, Monday
            default: workingDays += 6 - start.getDayOfWeek(); break;
        }

        remainingDays = remainingDays - (end.getDayOfWeek() + 1);
        // The last partial week gives five for Saturday, none for Sunday, else its day-of-week.
        switch (end.getDayOfWeek()) {
            case 6: workingDays += 5; break;
            case 0: break;
            default: workingDays += end.getDayOfWeek(); break;
        }
        // Whole weeks between add five each; e.g. Wednesday to the Tuesday 13 days later: 14 days,
        // 3 first, 14 - 4 - 3 = 7 leaves one week of 5, plus 2 for Tuesday, giving 10.
        workingDays = workingDays + remainingDays / 7 * 5;

        // Holidays are then removed exactly as in networkDaysByPattern.
        HashMap<Integer, Integer> holidaySet = new HashMap<Integer, Integer>();
        if (holidays != null) {
            for (int i = 0; i < holidays.length; i++) {
                if (holidays[i].getDayOfWeek() == 0 || holidays[i].getDayOfWeek() == 6) continue;
                if (DateTimeOperators.isOnOrAfter(holidays[i], start)
                        && DateTimeOperators.isOnOrBefore(holidays[i], end)) {
                    int holidayKey = (int) DateConverter.toSerial(holidays[i], false);
                    if (holidaySet.get(holidayKey) == null) {
                        holidaySet.put(holidayKey, holidayKey);
                        workingDays--;
                    }
                }
            }
        }
        if (swapped) return (Object) (-workingDays);
        return workingDays;
    }

    // --- DATE construction from arrays ---

    static Object zipDateArrays(Object[] matrices, EvalContext ctx) {
        // Applies buildDate cell by cell to three matrices of years, months and days; the width
        // comes from the first row of years, and every row of all three is read to that width.
        Object[][] years = (Object[][]) matrices[0];
        Object[][] months = (Object[][]) matrices[1];
        Object[][] days = (Object[][]) matrices[2];
        Object[][] result = new Object[years.length][];
        int width = years[0].length;
        for (int i = 0; i < years.length; i++) {
            result[i] = new Object[width];
            for (int j = 0; j < width; j++) {
                result[i][j] = buildDate(new Object[]{years[i][j], months[i][j], days[i][j]}, ctx);
            }
        }
        return result;
    }

    static Object buildDate(Object[] parts, EvalContext ctx) {
        int[] numbers = new int[3];
        for (int i = 0; i < 3; i++) {
            switch (TypeIndex.getTypeCode(parts[i].getClass())) {
                case 3: // boolean
                    numbers[i] = (Boolean) parts[i] ? 1 : 0;
                    break;
                case 14:
                    numbers[i] = (int) Converter.toDouble(parts[i]);
                    break;
                case 16: // DateTime
                    // date objects used directly as year/month/day parts
                    switch (i) {
                        case 0: numbers[0] = ((CalendarDate) parts[0]).getYear(); break;
                        case 1: numbers[1] = ((CalendarDate) parts[1]).getMonth(); break;
                        case 2: numbers[2] = ((CalendarDate) parts[2]).getDay(); break;
                    }
                    break;
                case 9: // int
                    numbers[i] = (Integer) parts[i];
                    break;
                case 18: // String
                    String str = (String) parts[i];
                    if (StringUtils.isNumeric(str)) numbers[i] = (int) NumberParser.parse(str);
                    else return ErrorCode.Value;
                    break;
                default:
                    return ErrorCode.Value;
            }
        }

        // Negative years fail, and years below 1900 count from 1900, so 99 becomes 1999 while 2024
        // stays.
        if (numbers[0] < 0) return ErrorCode.Number;
        int year = numbers[0];
        if (year < 1900) year += 1900;
        int month = numbers[1];
        int day = numbers[2];

        try {
            // Adding year - 1, month - 1 and day - 1 to CalendarDate.MIN_VALUE in that order lets
            // out-of-range months and days roll over; e.g. month 14 adds thirteen months and day 0
            // steps back one day.
            CalendarDate date = CalendarDate.MIN_VALUE
                    .addYears(year - 1)
                    .addMonths(month - 1)
                    .addDays(day - 1);
            // Dates still before 1900, for instance after a negative month, give ErrorCode.Number,
            // as does any exception from the date arithmetic.
            if (date.getYear() < 1900) return ErrorCode.Number;
            return DateConverter.toSerial(date, ctx.getWorkbook().getDate1904());
        } catch (Exception e) {
            return ErrorCode.Number;
        }
    }
}

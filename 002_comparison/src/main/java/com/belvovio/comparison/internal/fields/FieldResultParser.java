/*
 * Builds a WorkCalendar from named arguments and also writes related values into the ProjectModel.
 * parse creates a fresh calendar and fills its id, name, base calendar or model entries name by
 * name; its last case hands one string to both addSubFields and addFieldEntries. addSubFields cuts
 * out a section with splitArguments and turns each bracketed group into a WorkingDay with time
 * ranges. addFieldEntries splits another section on 'd' and parses each piece into a Recurrence2
 * through parseFieldEntry. Text is cut by bracket depth in splitTopLevel and extractParenthesized,
 * and times are read as hour:minute after an 's' or 'f' marker.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.EmptyRecord.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.fields.runtime.Utilities.CharClassifier;
import com.belvovio.comparison.internal.fields.runtime.Utilities.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.Utilities.IntParser;
import com.belvovio.comparison.internal.fields.runtime.Utilities.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.AttributeIndex;

import java.util.Iterator;

class FieldResultParser {

    private ProjectModel sink;
    /**
     * Replaced at the start of each parse, so the field holds the calendar from the latest call.
     */
    private WorkCalendar result;
    private ObjectList<String> tokens;

    /**
     * Leaves sink and tokens null, so parse cannot run on such an instance; only helpers that
     * touch neither field, such as splitTopLevel and the time readers, can.
     */
    FieldResultParser()
    {
    }

    FieldResultParser(ProjectModel paramProjectFile, ObjectList<String> paramList)
    {
        sink = paramProjectFile;
        tokens = paramList;
    }

    WorkCalendar parse(FieldArguments paramFieldExpression)
    {
        result = new WorkCalendar();
        // Name i selects how argument i is read, and position 0 is skipped.
        for (int i = 1; i < tokens.size(); i++)
            switch (keyMap.indexOf(tokens.get(i)))
            {
                case 0:
                    result.setUid(paramFieldExpression.getIntAt(i));
                    break;
                case 1:
                    // The calendar goes into the model as ARTIFACT only when isTrueAt reports true
                    // for this argument.
                    if (paramFieldExpression.isTrueAt(i)) {
                        sink.setValue(MarkKeys.ARTIFACT, result);
                    }
                    break;
                case 2:
                    result.setName(paramFieldExpression.getStringAt(i));
                    break;
                case 3:
                    // A non-empty argument sets a base calendar built from its integer value; an
                    // empty one leaves the base calendar unset.
                    if (!StringUtils.isNullOrEmpty(paramFieldExpression.getStringAt(i)))
                        result.setBaseCalendar(new WorkCalendar(paramFieldExpression.getIntAt(i)));
                    break;
                case 4:
                    sink.setValue(MarkKeys.DATE_VALUE, paramFieldExpression.getDateAt(i).copy());
                    break;
                case 5:
                    sink.setValue(MarkKeys.SPAN_UNIT, Integer.valueOf(paramFieldExpression.getLengthAt(i)));
                    break;
                case 6:
                    sink.setValue(MarkKeys.SPAN_COUNT, Integer.valueOf(paramFieldExpression.getLengthAt(i)));
                    break;
                case 7:
                    // SPAN_UNIT is read back from the model as the scale, so it must already be
                    // set, by an earlier name or beforehand, when this name is reached.
                    sink.setValue(MarkKeys.SPAN_LIMIT, Integer.valueOf(paramFieldExpression.getIntOrDefaultAt(i, sink.getValue(MarkKeys.SPAN_UNIT).intValue())));
                    break;
                case 8:
                    // Both readers get the same string, and each locates its own section within
                    // it.
                    addSubFields(result, paramFieldExpression.getStringAt(i));
                    addFieldEntries(result, paramFieldExpression.getStringAt(i));
            }
        return result;
    }


    void addSubFields(WorkCalendar paramCalendar, String paramString)
    {
        // Each group needs a digit as its fifth character, or it is skipped. The digit becomes the
        // day number and marks the day as working when it is above 0: '3' gives day 3 working,
        // while '0' gives day 0 non-working.
        if (!StringUtils.isNullOrEmpty(paramString))
        {
            ObjectList localList = splitArguments(paramString);
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
                String temp = (String)localIterator.next();
                int[] arrayOfInt = { 0 };
                // the fifth character holds the day number
                int i = IntParser.tryParse(CharClassifier.toString(temp.charAt(4)), arrayOfInt) ? 1 : 0;
                int j = arrayOfInt[0];
                if (i != 0)
                {
                    WorkingDay localDailySchedule = new WorkingDay(j);
                    localDailySchedule.setDayWorking(j > 0);
                    // addEntries fills the day's time ranges from the same group text before the
                    // day is added to the calendar.
                    paramCalendar.getWorkingDays().add(addEntries(localDailySchedule, temp));
                }
            }
        }
    }

    void addFieldEntries(WorkCalendar paramCalendar, String paramString)
    {
        if (!StringUtils.isNullOrEmpty(paramString))
        {
            // After the marker is found, the start moves 12 characters on, and the length argument
            // removes that start plus 3 more from the end.
            int i = StringUtils.indexOf(paramString, StringDecoder.decode(new byte[]{}), (short)4);
            if (i != -1)
            {
                i += 12;
                // For example, with a 60-character string and the marker at 10, i becomes 22 and
                // the length argument is 60 - 22 - 3 = 35.
                String temp = StringUtils.substring(paramString, i, paramString.length() - i - 3);
                if (StringUtils.indexOfChar(temp, 'd') != -1)
                {
                    String[] arrayOfString = StringUtils.splitOn(temp, 'd');
                    // Element 0 is the text before the first 'd' and is skipped; each later piece
                    // becomes one exception entry.
                    for (int j = 1; j < arrayOfString.length; j++) {
                        paramCalendar.getExceptions().addEntry(parseFieldEntry(arrayOfString[j]));
                    }
                }
            }
        }
    }

    Recurrence2 parseFieldEntry(String paramString)
    {
        // The start date comes first. Then the first balanced bracket group from the first '('
        // onward is split into top-level groups, and each group becomes one TimeRange.
        Recurrence2 localCalendarException = new Recurrence2();
        if (!StringUtils.isNullOrEmpty(paramString))
        {
            localCalendarException.setStartDate(parseStartDate(paramString).copy());
            int i = StringUtils.indexOfChar(paramString, '(');
            if (i != -1)
            {
                // Removing the text before '(' makes extractParenthesized start its depth count at
                // that bracket.
                String temp1 = extractParenthesized(StringUtils.remove(paramString, 0, i));
                ObjectList localList = splitTopLevel(temp1);
                // When the group equals the decoded string, no ranges are added, although the
                // start date is still set.
                if (!StringDecoder.decode(new byte[]{}).equals(temp1)) {
                    for (int j = 0; j < localList.size(); j++)
                    {
                        TimeRange localExceptionRange = new TimeRange();
                        localExceptionRange.copyStartTimeTo(parseFromDate((String)localList.get(j)).copy());
                        localExceptionRange.copyEndTimeTo(parseToDate((String)localList.get(j)).copy());
                        localCalendarException.getExceptions().add(localExceptionRange);
                    }
                }
            }
        }
        return localCalendarException;
    }

    Coordinate parseStartDate(String paramString)
    {
        // Collects characters from position 1 up to the first ')', skipping position 0, so the
        // text must hold a ')' after that position.
        TextBuilder localStringBuilder = new TextBuilder();
        int i = 1;
        if (!StringUtils.isNullOrEmpty(paramString))
        {
            while (paramString.charAt(i) != ')')
            {
                localStringBuilder.append(paramString.charAt(i));
                i += 1;
            }
            String temp = localStringBuilder.toString();
            // the value counts days from 1899-12-30
            Coordinate localDateTime = new Coordinate(1899, 12, 30);
            int[] arrayOfInt = { 0 };
            int j = IntParser.tryParse(temp, arrayOfInt) ? 1 : 0;
            int k = arrayOfInt[0];
            if (j != 0) {
                // The parsed number is a day count added to the base date. For example, "x2)"
                // gives 2 days past 1899-12-30, which is 1900-01-01. Non-numeric text falls
                // through to a new Coordinate.
                return localDateTime.addDays(k);
            }
        }
        return new Coordinate();
    }

    ObjectList<String> splitArguments(String paramString)
    {
        // A decoded substring is replaced throughout before either marker is searched for.
        String temp1 = StringUtils.replace(paramString, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[0]));
        int i = StringUtils.indexOf(temp1, StringDecoder.decode(new byte[]{}), (short)4);
        int j = StringUtils.indexOf(temp1, StringDecoder.decode(new byte[]{}), (short)4);
        // Both markers must be found. The start moves 12 past the first marker and the end 5
        // before the second: markers at 10 and 50 give 22 and 45, so 23 characters are taken. The
        // slice then loses one character at each end before splitTopLevel runs.
        if ((i != -1) && (j != -1))
        {
            i += 12;
            j -= 5;
            if (j - i > 2)
            {
                String temp2 = StringUtils.substring(temp1, i, j - i);
                temp2 = StringUtils.remove(temp2, 0, 1);
                temp2 = StringUtils.remove(temp2, temp2.length() - 1, 1);
                return splitTopLevel(temp2);
            }
        }
        // Missing markers, or 2 or fewer characters between the adjusted positions, give an empty
        // list.
        return new ObjectList();
    }

    // Splits the string into parenthesis-balanced groups, at most seven of them.
    static ObjectList<String> splitTopLevel(String paramString)
    {
        // Each group reads characters until the depth returns to 0, so a character outside
        // brackets forms a group of its own. For example, "(a)(b(c))x" gives "(a)", "(b(c))" and
        // "x". Unbalanced trailing text becomes one last group running to the end.
        ObjectList localList1 = new ObjectList();
        int i = 0;
        while (i != paramString.length())
        {
            TextBuilder localStringBuilder = new TextBuilder();
            int j = 0;
            int k = 1;
            while ((k != 0) && (i != paramString.length()))
            {
                if (paramString.charAt(i) == '(') {
                    j = j + 1;
                }
                if (paramString.charAt(i) == ')') {
                    j -= 1;
                }
                localStringBuilder.append(paramString.charAt(i));
                i += 1;
                if (j == 0) {
                    k = 0;
                }
            }
            localList1.add(localStringBuilder.toString());
            if (localList1.size() == 7) {
                break;
            }
        }
        return localList1;
    }

    String extractParenthesized(String paramString)
    {
        // Performs the same depth scan as one round of splitTopLevel from position 0. "((a)b)c"
        // gives "((a)b)", and a first character other than '(' is returned alone.
        TextBuilder localStringBuilder = new TextBuilder();
        int i = 0;
        int j = 0;
        int k = 1;
        while ((k != 0) && (j != paramString.length()))
        {
            if (paramString.charAt(j) == '(') {
                i++;
            }
            if (paramString.charAt(j) == ')') {
                i--;
            }
            localStringBuilder.append(paramString.charAt(j));
            j++;
            if (i == 0) {
                k = 0;
            }
        }
        return localStringBuilder.toString();
    }

    WorkingDay addEntries(WorkingDay paramDailySchedule, String paramString)
    {
        // Strings of 10 characters or fewer leave the day without ranges. Longer ones are sliced
        // from position 8 with length argument length - 10, and each top-level group becomes one
        // TimeRange.
        if (paramString.length() > 10)
        {
            String temp1 = StringUtils.substring(paramString, 8, paramString.length() - 10);
            ObjectList localList = splitTopLevel(temp1);
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
                String temp2 = (String)localIterator.next();
                TimeRange localDateRange = new TimeRange();
                localDateRange.copyStartTimeTo(parseFromDate(temp2).copy());
                localDateRange.copyEndTimeTo(parseToDate(temp2).copy());
                paramDailySchedule.getRanges().add(localDateRange);
            }
        }
        return paramDailySchedule;
    }

    Coordinate parseFromDate(String paramString)
    {
        // Takes the text after the first 's' and splits it at ':' into hours and minutes on day
        // 1/1/1. For example, "s=08:30" gives hour 8, minute 30. A missing marker, a missing ':'
        // or an unparseable part gives a new Coordinate.
        String temp1 = extractAfterMarker(paramString, 's');
        if (!StringUtils.isNullOrEmpty(temp1))
        {
            if (StringUtils.indexOfChar(temp1, ':') != -1)
            {
                String temp2 = StringUtils.split(temp1, ':')[1];
                String temp3 = StringUtils.split(temp1, ':')[0];
                int[] arrayOfInt1 = { 0 };
                int[] arrayOfInt2 = { 0 };
                int i = (IntParser.tryParse(temp2, arrayOfInt1)) && (IntParser.tryParse(temp3, arrayOfInt2)) ? 1 : 0;
                int j = arrayOfInt1[0];
                int k = arrayOfInt2[0];
                if (i != 0) {
                    return new Coordinate(1, 1, 1, k, j, 0);
                }
            }
        }
        return new Coordinate();
    }

    Coordinate parseToDate(String paramString)
    {
        // Works the same as parseFromDate, but reads after the first 'f'.
        String temp1 = extractAfterMarker(paramString, 'f');
        if (!StringUtils.isNullOrEmpty(temp1))
        {
            if (StringUtils.indexOfChar(temp1, ':') != -1)
            {
                String temp2 = StringUtils.split(temp1, ':')[1];
                String temp3 = StringUtils.split(temp1, ':')[0];
                int[] arrayOfInt1 = { 0 };
                int[] arrayOfInt2 = { 0 };
                int i = (IntParser.tryParse(temp2, arrayOfInt1)) && (IntParser.tryParse(temp3, arrayOfInt2)) ? 1 : 0;
                int j = arrayOfInt1[0];
                int k = arrayOfInt2[0];
                if (i != 0) {
                    return new Coordinate(1, 1, 1, k, j, 0);
                }
            }
        }
        return new Coordinate();
    }

    // Reads up to five characters following the marker and its separator.
    String extractAfterMarker(String paramString, char paramChar)
    {
        // Starts two characters past the marker, skipping the marker and one separator. In
        // "s=08:30)" the marker is at 0, so positions 2 to 6 give "08:30". Without the marker the
        // result is empty.
        TextBuilder localStringBuilder = new TextBuilder();
        int i = StringUtils.indexOfChar(paramString, paramChar);
        int j = i;
        int k = 0;
        if (i != -1)
        {
            i += 2;
            while ((k != 5) && (j + k + 1 < paramString.length()))
            {
                localStringBuilder.append(paramString.charAt(i));
                k++;
                i++;
            }
        }
        return localStringBuilder.toString();
    }

    /**
     * Nine names whose order fixes the case numbers in parse.
     */
    private static final AttributeIndex keyMap = new AttributeIndex(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}

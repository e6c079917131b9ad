/*
 * Parses XMP date strings into a DateTime and remembers which pattern matched, so asString can
 * write the date back in the same shape. The string constructor first tries the whole text through
 * parseDate, which walks dateFormats in order and then falls back to a lenient parse. If that
 * fails and the text contains a T, it parses a date part and an offset part separately. Stored and
 * returned DateTimes pass through copy().
 */
package com.belvovio.comparison.internal.c.a.cd.f.xmptypes;

import com.belvovio.comparison.internal.imaging.core.globalization.CultureInfo;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DateTime;
import com.belvovio.comparison.internal.imaging.core.lang.PageSetup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

/**
 * Represents the XMP date value.
 */
public final class DateValue extends AbstractXmpValue
{
    /**
     * Patterns are tried in this order and the first exact match wins: a four-digit year, a dash
     * and a two-digit month fails yyyy and is kept with format yyyy-MM.
     */
    private final String[] dateFormats = {
            "yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss",
            "", "", "", "",
    };
    /**
     * Null makes asString fall back to DateTime.toString(); otherwise it is the pattern handed to
     * formatWith.
     */
    private String format;
    private DateTime dateTime = new DateTime();

    /**
     * Used by fromDateTime, which fixes the output to year-month-day, so any time part is not
     * written by asString.
     */
    private DateValue(DateTime dateTime)
    {
        setDateTime(dateTime);
        format = "yyyy-MM-dd";
    }

    public static DateValue fromDateTime(DateTime dateTime)
    {
        DateValue dateValuevalue = new DateValue(dateTime);
        return dateValuevalue;
    }

    /**
     * Initializes a new instance of the DateValue class.
     *
     * @param dateString The date string.
     */
    public DateValue(String dateString)
    {
        boolean isDateParsed = false;
        if (StringUtils.isNullOrEmpty(dateString))
        {
            throw new ArgumentNullException("dateString");
        }

        DateTime dateTime = new DateTime();
        // Single-element arrays act as out parameters, because parseDate writes its results into
        // slot 0.
        DateTime[] tempRefDateTime = new DateTime[]{dateTime};
        String[] tempRefFormat = new String[]{format};
        if (parseDate(dateString, tempRefDateTime, tempRefFormat))
        {
            dateTime = tempRefDateTime[0];
            format = tempRefFormat[0];
            setDateTime(dateTime.copy());
            isDateParsed = true;
        }
        else if (StringUtils.contains(dateString, StringUtils.repeat('T', 1)))
        {
            // The text is split into a date part and an offset part. Anything other than exactly
            // two pieces leaves the date unparsed and ends in the ArgumentException below.
            String[] dateParts = StringUtils.split(dateString, new char[]{});
            if (dateParts.length == 2)
            {
                DateTime fullDateTime = new DateTime();
                String formatDate = null;
                DateTime[] tempRefFullDateTime = new DateTime[]{fullDateTime};
                String[] tempRefFormatDate = new String[]{formatDate};
                // The date half goes through the same pattern list as a whole string would.
                if (parseDate(dateParts[0], tempRefFullDateTime, tempRefFormatDate))
                {
                    fullDateTime = tempRefFullDateTime[0];
                    formatDate = tempRefFormatDate[0];
                    if (StringUtils.contains(dateParts[1], StringUtils.repeat('-', 1)))
                    {
                        format = "";
                        String[] offsetParts = StringUtils.split(dateParts[1], new char[]{});
                        if (offsetParts.length == 2)
                        {
                            PageSetup offset = new PageSetup();
                            try
                            {
                                PageSetup.parseOffset(offsetParts[1]).applyTo(offset);
                            }
                            catch (RuntimeException exception)
                            {
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            // Without a dash, the second part is parsed as an offset and applied
                            // to the parsed date, and a parse failure is swallowed. The format
                            // field is not assigned on this path, so it stays null and asString
                            // uses toString().
                            setDateTime(fullDateTime.applyOffset(PageSetup.parseOffset(dateParts[1])));
                            isDateParsed = true;
                        }
                        catch (RuntimeException exception)
                        {
                        }
                    }
                }
            }
        }

        // Every path that did not set the flag ends here, so a constructed DateValue always holds
        // a parsed date.
        if (!isDateParsed)
        {
            throw new ArgumentException(StringUtils.format("Invalid date format: {0}", new Object[]{dateString}), "dateString");
        }
    }

    /**
     * Gets the date time.
     *
     * @return The date time.
     */
    public DateTime getDateTime()
    {
        return dateTime.copy();
    }

    /**
     * Sets the date time.
     *
     * @param value The value.
     */
    void setDateTime(DateTime value)
    {
        dateTime = value.copy();
    }

    /**
     * Converts the value of this instance to a string.
     *
     * @return Returns a string that represents the value of this instance.
     */
    @Override
    public String asString()
    {
        return format == null ? getDateTime().toString() : getDateTime().formatWith(format);
    }

    /**
     * Resets the out values to DateTime.DEFAULT and null before trying, so a caller sees those
     * values when false is returned.
     */
    private boolean parseDate(String dateString, DateTime[] dateTime, String[] format)
    {
        DateTime.DEFAULT.copyTo(dateTime[0]);
        format[0] = null;
        DateTime output = new DateTime();
        for (String dateFormat : dateFormats)
        {
            DateTime[] tempRefOutput = new DateTime[]{output};
            // tryParseExact returns true on success, so the negated flag is false exactly when
            // this pattern matched.
            boolean tempVarResult = !DateTime.tryParseExact(dateString, dateFormat, CultureInfo.getInvariant(), 0, tempRefOutput);
            output = tempRefOutput[0];
            if (!tempVarResult)
            {
                format[0] = dateFormat;
                output.copyTo(dateTime[0]);
                return true;
            }
        }

        try
        {
            // This is the lenient fallback for when no pattern matched exactly; its exception
            // becomes a false return.
            DateTime.parse(dateString, CultureInfo.getInvariant(), 128).copyTo(output);
        }
        catch (RuntimeException exception)
        {
            return false;
        }

        // The fallback records a fixed literal rather than null, so asString goes through
        // formatWith, not toString.
        format[0] = "";
        output.copyTo(dateTime[0]);
        return true;
    }
}

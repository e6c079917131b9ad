/*
 * Stores one time-phased entry: a uid, start and finish coordinates, a time unit, a data type
 * code, and the value as a string. Each of the three package constructors turns a different input
 * into that string: a duration's hours, minutes and seconds, a double rounded to two places, or a
 * string checked for ISO duration form. parseValue reads the string back into a CellAnchor.
 * StartFinishMatcher selects entries of one data type that lie inside a window, and start and
 * finish are owned instances that are written by copy and never replaced.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.exceptions.FormatException;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ParseException2;
import com.belvovio.comparison.internal.fields.runtime.exceptions.SolverException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TimephasedValue 
{
	private static final Logger logger = Logger.getLogger(TimephasedValue.class.getName());
	
	/**
	 * Accepts entries whose data type equals the given one and whose start is at or after the
	 * window start and whose finish is at or before the window finish, so an entry must lie wholly
	 * inside the window. For example, a window from day 1 to day 5 accepts day 2 to day 4 but not
	 * day 4 to day 6.
	 */
	static class StartFinishMatcher implements Predicate
    {
        private final int timephasedDataType;
        private final com.belvovio.comparison.internal.fields.runtime.system.Coordinate start = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
        private final com.belvovio.comparison.internal.fields.runtime.system.Coordinate finish = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();

        public StartFinishMatcher(int timephasedDataType, com.belvovio.comparison.internal.fields.runtime.system.Coordinate startCoordinate, com.belvovio.comparison.internal.fields.runtime.system.Coordinate finishCoordinate)
        {
            this.timephasedDataType = timephasedDataType;
            // Writes the caller's coordinates into the matcher's own instances rather than keeping
            // the caller's references.
            startCoordinate.copyTo(start);
            finishCoordinate.copyTo(finish);
        }

        public boolean matches(TimephasedValue item)
        {
            return item.getTimephasedDataType() == timephasedDataType
                && com.belvovio.comparison.internal.fields.runtime.system.Coordinate.greaterOrEqual(item.getStart(), start)
                && com.belvovio.comparison.internal.fields.runtime.system.Coordinate.lessOrEqual(item.getFinish(), finish);
        }

        @Override
		public boolean check(Object item)
        {
            // The cast is unchecked, so check must only be given TimephasedValue items.
            return matches((TimephasedValue)item);
        }
    }

    private int uid;
    
    private com.belvovio.comparison.internal.fields.runtime.system.Coordinate start;
    private com.belvovio.comparison.internal.fields.runtime.system.Coordinate finish;
    private int unit;
    private String value;
    private int timephasedDataType;

    public TimephasedValue()
    {
        start = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
        finish = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
    }

    /**
     * Builds the value text from a duration: the whole hours truncated from the total, then the
     * minutes and seconds, joined with decoded separator pieces in between.
     */
    TimephasedValue(int uid, com.belvovio.comparison.internal.fields.runtime.system.Coordinate startDate, com.belvovio.comparison.internal.fields.runtime.system.Coordinate finishDate, com.belvovio.comparison.internal.fields.runtime.system.CellAnchor value, int timeUnit, int dataType)
    {
    	start = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
        finish = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
    	
        setUid(uid);
        setStart(startDate.copy());
        setFinish(finishDate.copy());
        setUnit(timeUnit);
        setTimephasedDataType(dataType);        
        setValue(com.belvovio.comparison.internal.fields.runtime.system.StringUtils.concat(new String[] {StringDecoder.decode(new byte[] {}),
        		 com.belvovio.comparison.internal.fields.runtime.system.DoubleParser.format(com.belvovio.comparison.internal.fields.runtime.system.LongMath.truncate(value.getTotalHours())),
        		 StringDecoder.decode(new byte[] {}),
        		 com.belvovio.comparison.internal.fields.runtime.system.IntParser.format(value.getMinutes()),
        		 StringDecoder.decode(new byte[] {}),
        		 com.belvovio.comparison.internal.fields.runtime.system.IntParser.format(value.getSeconds()),
        		 StringDecoder.decode(new byte[] {})}));
    }

    /**
     * Stores the string form of the value. A non-empty value that starts with 'P' is first parsed
     * as an ISO duration, so a malformed one fails here with a LinkStateException wrapping the
     * parse error.
     */
    TimephasedValue(int uid, com.belvovio.comparison.internal.fields.runtime.system.Coordinate startDate, com.belvovio.comparison.internal.fields.runtime.system.Coordinate finishDate, String value, int timeUnit, int dataType)
    {
    	start = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
        finish = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
    	
        setUid(uid);
        setStart(startDate.copy());
        setFinish(finishDate.copy());
        setUnit(timeUnit);
        setTimephasedDataType(dataType);
        // A null or empty value skips the check entirely.
        if (!com.belvovio.comparison.internal.fields.runtime.system.StringUtils.isNullOrEmpty(value))
        {
            try
            {
                // Only values beginning with 'P' are checked; any other text, such as a plain
                // number, is kept without parsing.
                if (value.charAt(0) == 'P')
                {
                    // parsed only to validate the value
                    IsoDuration.parseComponents(value).copy();
                }
            }
            catch (NullPointerException notValidIsoDuration)
            {
                setValue(com.belvovio.comparison.internal.fields.runtime.system.StringUtils.empty);
                logger.log(Level.FINEST, StringDecoder.decode(new byte[] {}), notValidIsoDuration);
            }
            catch (ParseException2 notValidIso)
            {
                /* throws LinkStateException */
                throw new LinkStateException(StringDecoder.decode(new byte[] {}), notValidIso);
            }
        }

        setValue(value);
    }

    /**
     * Stores the number rounded to two decimal places, so 3.14159 is stored as the text of 3.14.
     */
    TimephasedValue(int uid, com.belvovio.comparison.internal.fields.runtime.system.Coordinate startDate, com.belvovio.comparison.internal.fields.runtime.system.Coordinate finishDate, double value, int timeUnit, int dataType)
    {
    	start = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
        finish = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
    	
        setUid(uid);
        setStart(startDate.copy());
        setFinish(finishDate.copy());
        setUnit(timeUnit);
        setTimephasedDataType(dataType);
        setValue(com.belvovio.comparison.internal.fields.runtime.system.DoubleParser.format(com.belvovio.comparison.internal.fields.runtime.system.LongMath.round(value, 2)));
    }

    public void setUid(int value)
    {
        uid = value;
    }

    /*internal*/ com.belvovio.comparison.internal.fields.runtime.system.Coordinate getStart()
    {
        return start;
    }
    
    /*internal*/ /*internal*/ void setStart(com.belvovio.comparison.internal.fields.runtime.system.Coordinate value)
    {
        // Writes into the held start instead of storing the argument, so the field instance is the
        // one created at construction.
        value.copyTo(start);
    }
    
    /*internal*/ /*internal*/ com.belvovio.comparison.internal.fields.runtime.system.Coordinate getFinish()
    {
        return finish;
    }

    /*internal*/ /*internal*/ void setFinish(com.belvovio.comparison.internal.fields.runtime.system.Coordinate value)
    {
        value.copyTo(finish);
    }

    public int getUnit()
    {
        return unit;
    }

    public void setUnit(int value)
    {
        unit = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public int getTimephasedDataType()
    {
        return timephasedDataType;
    }

    public void setTimephasedDataType(int value)
    {
        timephasedDataType = value;
    }

    /**
     * Reads the value back as a duration. Null or empty text gives CellAnchor.ZERO itself, and a
     * parsable ISO duration gives a fresh copy of its components. Text that fails to parse,
     * overflows or is badly formatted gives a default CellAnchor, with the exception logged at
     * FINEST.
     */
    com.belvovio.comparison.internal.fields.runtime.system.CellAnchor parseValue()
    {
        if (com.belvovio.comparison.internal.fields.runtime.system.StringUtils.isNullOrEmpty(value))
        {
            return com.belvovio.comparison.internal.fields.runtime.system.CellAnchor.ZERO;
        }

        // Starts from a copy of ZERO, so the copyTo below writes into a separate object and not
        // into the shared constant.
        com.belvovio.comparison.internal.fields.runtime.system.CellAnchor result = com.belvovio.comparison.internal.fields.runtime.system.CellAnchor.ZERO.copy();
        try
        {
            IsoDuration.parseComponents(value).copyTo(result);
        }
        catch (ParseException2 invaluidIsoDuration)
        {
            // Each failure branch replaces the result with a new default CellAnchor, so callers
            // get a value instead of an exception.
            result = new com.belvovio.comparison.internal.fields.runtime.system.CellAnchor();
            logger.log(Level.FINEST, StringDecoder.decode(new byte[] {}), invaluidIsoDuration);
        }
        catch (SolverException conversionOverflow)
        {
            result = new com.belvovio.comparison.internal.fields.runtime.system.CellAnchor();
            logger.log(Level.FINEST, StringDecoder.decode(new byte[] {}), conversionOverflow);
        }
        catch (FormatException invaluidIsoDuration)
        {
            result = new com.belvovio.comparison.internal.fields.runtime.system.CellAnchor();
            logger.log(Level.FINEST, StringDecoder.decode(new byte[] {}), invaluidIsoDuration);
        }
        
        return result;
    }
}

package com.belvovio.comparison.internal.c.a.tm;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int64Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OverflowException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ValueType;

import java.math.BigDecimal;

/**
    Represents time interval.
*/
@SerializableAttribute
public class TimeSpan extends ValueType<TimeSpan> implements Comparable<TimeSpan>
{
    /**
     * These are public, non-final statics. fromScaledDouble reads MinValue and MaxValue for its
     * range check, so reassigning them changes which inputs it accepts.
     */
    public static TimeSpan MaxValue = new TimeSpan(Long.MAX_VALUE);
    public static TimeSpan MinValue = new TimeSpan(Long.MIN_VALUE);
    public static TimeSpan Zero = new TimeSpan(0);
    
    
    /**
     * Signed count of 100-nanosecond ticks. Every component and total getter is derived from this
     * one field.
     */
    private long ticks;
    
    private static final class TimeSpanFlags extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
    {
        static
        {
            com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(TimeSpanFlags.class, Integer.class)
            {
                { 
                    addConstant("None", 0L); 
                    addConstant("Format", 1L); 
                    addConstant("Overflow", 2L); 
                }
            }); 
        }
    }
    
    private static class Reserved
    {
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure.
    */
    public TimeSpan()
    {
    }

    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure.
        
        @param ticks Number of 100-nanosecond ticks.
    */
    public TimeSpan(long ticks)
    {
        this.ticks = ticks;
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure.
        
        @param hours Valid hours value.
        @param minutes Valid minutes value.
        @param seconds Valid seconds value.
    */
    public TimeSpan(int hours, int minutes, int seconds)
    {
        long[] out = new long[]{ ticks };
        TimeSpan.computeTicks(0, hours, minutes, seconds, 0, true, out);
        ticks = out[0];
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure.
        
        @param days Valid days value.
        @param hours Valid hours value.
        @param minutes Valid minutes value.
        @param seconds Valid seconds value.
    */
    public TimeSpan(int days, int hours, int minutes, int seconds)
    {
        long[] out = new long[]{ ticks };
        TimeSpan.computeTicks(days, hours, minutes, seconds, 0, true, out);
        ticks = out[0];
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure.
        
        @param days Valid days value.
        @param hours Valid hours value.
        @param minutes Valid minutes value.
        @param seconds Valid seconds value.
        @param milliseconds Valid milliseconds value.
    */
    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds)
    {
        long[] out = new long[]{ ticks };
        TimeSpan.computeTicks(days, hours, minutes, seconds, milliseconds, true, out);
        ticks = out[0];
    }
    
    /**
     * Fills res[0] with the tick total and returns true. On overflow it throws if throwOverflow is
     * set; otherwise it returns false and leaves res[0] at 0. Example: h=1, m=30, s=0, ms=0 gives
     * (5400*1000)*10000 = 54,000,000,000 ticks.
     */
    static boolean computeTicks(int d, int h, int m, int s, int ms, boolean throwOverflow, long[] res)
    {
        long total;
        boolean overflow = false;
        // Compute total number of 100ns ticks in this TimeSpan
        total = ((h*3600 + m*60 + s)*1000L + ms)*10000L;
        // res[0] is zeroed before the checks, so a non-throwing failure never hands back a partial
        // total.
        res[0] = 0;
        // 864,000,000,000 is 24*3600*10^7 ticks per day. Adding days can only wrap when its sign
        // matches total's, and the sign tests below catch that wrap.
        if (d>0) {
            long days = (long)d * 864000000000L;
            if (total < 0) {
                long totalBeforeAdding = total;
                total+=days;
                overflow=totalBeforeAdding>total;
            }
            else {
                total+=days;
                overflow = total<0;
            }
        }
        else if (d<0) {
            long days = (long)d * 864000000000L;
            if (total <=0) {
                total+=days;
                overflow = total>0;
            }
            else {
                long totalBeforeAdding = total;
                total+=days;
                overflow = total>totalBeforeAdding;
            }
        }
        if (overflow) {
            if (throwOverflow)
                throw new ArgumentOutOfRangeException("The timespan is too big or too small.");
            return false;
        }
        res[0] = total;
        return true;
    }
    
    
    /**
        Gets value in days.
    */
    public int getDays()
    {
        // Java division and % truncate toward zero, so every component of a negative span is
        // negative or zero. Example: -1.5 days gives getDays -1 and getHours -12.
        return (int)(ticks / 864000000000L);
    }
    
    /**
        Gets value in hours.
    */
    public int getHours()
    {
        // 36,000,000,000 ticks make one hour, and the remainder after whole days leaves 0 to 23
        // hours.
        return (int)((ticks % 864000000000L) / 36000000000L);
    }

    /**
        Gets value in minutes.
    */
    public int getMinutes()
    {
        return (int)((ticks % 36000000000L) / 600000000L);
    }

    /**
        Gets vakue in seconds.
    */
    public int getSeconds()
    {
        return (int)((ticks % 600000000L) / 10000000L);
    }

    /**
        Gets  value in total ticks.
    */
    public long getTicks()
    {
        return ticks;
    }

    /**
        Gets value in total days.
    */
    public double getTotalDays()
    {
        // Total getters return doubles, so tick counts above 2^53 lose precision.
        return (double)ticks / 8.64e11d;
    }

    /**
        Gets value in total milliseconds.
    */
    public double getTotalMilliseconds()
    {
        return (double)ticks / 10000d;
    }

    /**
        Gets value in total minutes.
    */
    public double getTotalMinutes()
    {
        return (double)ticks / 6.0e8d;
    }

    /**
        Gets value in total seconds.
    */
    public double getTotalSeconds()
    {
        return (double)ticks / 1.0e7d;
    }
 
    /**
        Compares two <see cref="TimeSpan"/> structures
        @param t1 First <see cref="TimeSpan"/> structure.
        @param t2 Second <see cref="TimeSpan"/> structure.
        
        @return 0 - if both structures are equal, -1 if first structure is less then second and +1 if first structure is greater.
    */
    public static int compare(TimeSpan t1, TimeSpan t2)
    {
        if (t1.ticks < t2.ticks)
		{
            return -1;
		}
		if (t1.ticks > t2.ticks)
		{
            return 1;
		}
        return 0;    
    }
    
    /**
        Compares this <see cref="TimeSpan"/> structure to the other.
        @param value Second <see cref="TimeSpan"/> structure.
        @return Returns 0 - if both structures are equal, -1 if first structure is less then second and +1 if first structure is greater.
    */
    @Override
    public int compareTo(TimeSpan value)
    {
        // A null argument orders before any TimeSpan.
        if (value == null)
            return 1;
            
        return TimeSpan.compare(this.Clone(), value.Clone());
    }
    
    /**
        Checks, if this instance of <see cref="TimeSpan"/> structure is equal to other object .
        @param value Other object.
        @return Returns true if other object is equal to this instance; in other case false.
    */
    @Override
    public boolean equals(Object value)
    {
        // instanceof is false for null, so equals(null) returns false.
        if (value instanceof TimeSpan == false)
        {
            return false;
        }
        
        TimeSpan other = (TimeSpan)value;
        return this.ticks == other.ticks;
    }
    
    /**
        Checks, if two given instances of <see cref="TimeSpan"/> structure is equal.
        @param t1 First <see cref="TimeSpan"/> structure.
        @param t2 Second <see cref="TimeSpan"/> structure.
        @return Returns true if two given instances of TimeSpan structure are equal; in other case false.
    */
    public static boolean equals(TimeSpan t1, TimeSpan t2)
    {
        // Unlike op_GreaterThan and op_LessThan, this method reads the fields directly and throws
        // NullPointerException if either argument is null.
        return t1.ticks == t2.ticks;
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure to represent a time interval measured in days.
        @param value The number of days.
        @return New instance of TimeSpan structure.
    */
    public static TimeSpan fromDays(double value)
    {
        return (fromScaledDouble(value, 864000000000L /*TimeSpan.TicksPerDay*/));
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure to represent a time interval measured in seconds.
        @param value The number of seconds.
        @return New instance of TimeSpan structure.
    */
    public static TimeSpan fromSeconds(double value)
    {
        return (fromScaledDouble(value, 10000000L /*TimeSpan.TicksPerSecond*/));
    }
    
    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure to represent a time interval measured in milliseconds.
        @param value The number of milliseconds.
        @return New instance of TimeSpan structure.
    */
    public static TimeSpan fromMilliseconds(double value)
    {
        return (fromScaledDouble(value, 10000L /*TimeSpan.TicksPerMillisecond*/));
    }
    
    /**
     * Rounds half-up to whole milliseconds, then scales to ticks, so scaleFactor must be a
     * multiple of 10,000. Example: fromSeconds(1.23456) gives 1234.56 ms, rounded to 1235 ms,
     * which is 12,350,000 ticks.
     */
    private static TimeSpan fromScaledDouble(double value, long scaleFactor)
    {
        if (DoubleExtensions.isNaN(value)) {
            throw new ArgumentException("Value cannot be NaN.", "value");
        }
        // This bound compares the unscaled input against the tick limits. The check after scaling
        // catches results that still fall outside the long range.
        if (DoubleExtensions.isNegativeInfinity(value) || DoubleExtensions.isPositiveInfinity(value)
            || value < TimeSpan.MinValue.getTicks() || value > TimeSpan.MaxValue.getTicks()) {
            throw new OverflowException("Outside range [MinValue,MaxValue]");
        }
        BigDecimal res = BigDecimal.valueOf(value * (scaleFactor/10000L)).setScale(0, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(10000L));
        if(res.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <=0 && res.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) >=0)
            return new TimeSpan(res.longValue());
        throw new OverflowException("Resulting timespan is too big.");
    }

    /**
        Initializes a new instance of <see cref="TimeSpan"/> structure to represent a time interval measured in ticks.
        @param value The number of ticks.
        @return New instance of TimeSpan structure.
    */
    public static TimeSpan fromTicks(long value)
    {
        return new TimeSpan(value);
    }
    
    /**
        Getting hash code of this object.
        @return Hash code.
    */
    @Override
    public int hashCode()
    {
        return Int64Extensions.getHashCode(ticks);
    }
    
    /**
        Getting string representation of this object.
        
        @return This object as string.
    */
    @Override
    public String toString()
    {        
        // Produces [-][d.]hh:mm:ss[.fffffff]. Example: 1 day 2:03:04.5 gives "1.02:03:04.5000000".
        // Components carry the span's sign, so each one is written as an absolute value after a
        // single leading '-'.
        msStringBuilder sb = new msStringBuilder(14);
        if (ticks < 0)
        {
            sb.append('-');
        }
        if (getDays() != 0)
        {
            sb.append(Math.abs(getDays()));
            sb.append('.');
        }
        sb.append(Int32Extensions.toString(Math.abs(getHours()), "D2"));
        sb.append(':');
        sb.append(Int32Extensions.toString(Math.abs(getMinutes()), "D2"));
        sb.append(':');
        sb.append(Int32Extensions.toString(Math.abs(getSeconds()), "D2"));
        int second = (int)Math.abs((ticks % 10000000L));
        if (second != 0)
        {
            sb.append('.');
            sb.append(Int32Extensions.toString(second, "D7"));
        }
        return sb.toString();
        
    }
    
    
    /**
        Compares two given <see cref="TimeSpan"/> structures for equality.
        
        @param t1 First <see cref="TimeSpan"/> structure to compare.
        @param t2 Second <see cref="TimeSpan"/> structure to compare.
        
        @return  Returns <b>true</b> if first and second structures are equal; otherwise <b>false</b>.
    */
    public static boolean op_Equality(TimeSpan t1, TimeSpan t2)
    {
        return t1.ticks == t2.ticks;
    }
    
    /**
        Checks if first TimeSpan structure is greater than second.
        
        @param t1 First <see cref="TimeSpan"/> structure to compare.
        @param t2 Second <see cref="TimeSpan"/> structure to compare.
        
        @return  Returns <b>true</b> if first structure is greater than second; otherwise <b>false</b>.
    */
    public static boolean op_GreaterThan(TimeSpan t1, TimeSpan t2)
    {
        // When either argument is null, both this method and op_LessThan return false.
        if (t1 == null || t2 == null)
            return false;
        return t1.ticks > t2.ticks;
    }
    
    /**
        Compares two given <see cref="TimeSpan"/> structures for inequality.
        
        @param t1 First <see cref="TimeSpan"/> structure to compare.
        @param t2 Second <see cref="TimeSpan"/> structure to compare.
        
        @return  Returns <b>true</b> if first and second structures are not equal; otherwise <b>false</b>.
    */
    public static boolean op_Inequality(TimeSpan t1, TimeSpan t2)
    {
        return t1.ticks != t2.ticks;
    }
    
    /**
        Checks if first TimeSpan structure is less than second.
        
        @param t1 First <see cref="TimeSpan"/> structure to compare.
        @param t2 Second <see cref="TimeSpan"/> structure to compare.
        
        @return  Returns <b>true</b> if first structure is less than second; otherwise <b>false</b>.
    */
    public static boolean op_LessThan(TimeSpan t1, TimeSpan t2)
    {
        if (t1 == null || t2 == null)
            return false;
        return t1.ticks < t2.ticks;
    }

    /**
        Copies the value of this object into another one.

        @param that Object that receives the copy.
    */
    public void CloneTo(TimeSpan that)
    {
        that.ticks = ticks;
    }

    /**
        Clones this <see cref="TimeSpan"/> structure.
        
        @return TimeSpan A new object that is a copy of this object.
    */
    @Override
    public TimeSpan Clone()
    {
        TimeSpan that = new TimeSpan();
        this.CloneTo(that);
        return that;
    }

    @Override
    public Object clone()
    {
        return Clone();
    }

}

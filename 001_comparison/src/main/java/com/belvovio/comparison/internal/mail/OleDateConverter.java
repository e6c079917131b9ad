/*
 * Converts date values to and from doubles: ticks are divided by 10000, shifted by a fixed offset
 * and divided by a fixed divisor, and toTicks reverses each step.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.office.mail.runtime.numerics.BitMask;
import com.belvovio.comparison.internal.vendor.office.mail.runtime.primitives.DoubleParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;

class OleDateConverter
{
    static double toOADate(com.belvovio.comparison.internal.enumsupport.AddressList date)
    {
        long ticks = date.getTicks();

        // Zero ticks return 0.0 before any offset or range check.
        if (ticks == 0L)
        {
            return 0.0;
        }

        // Small counts get the offset added so they pass the range check and, after the
        // subtraction below, convert unchanged.
        if (ticks < 0xc92a69c000L)
        {
            ticks += 599264352000000000L;
        }

        if (ticks < 31241376000000000L)
        {
            throw new com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2("Value is out of range: '{0}'", date.toString());
        }

        ticks -= 599264352000000000L;

        long millis = ticks / 10000L;

        // Java's remainder keeps the dividend's sign; with divisor D, -1.25D becomes -2.75D, and
        // an exact multiple is left alone.
        if (millis < 0L)
        {
            long fraction = millis % 0x5265c00L;

            if (fraction != 0)
            {
                millis -= (0x5265c00L + fraction) * 2L;
            }
        }

        double result = ((double)millis / (double)0x5265c00L);

        return result;
    }

    static com.belvovio.comparison.internal.enumsupport.AddressList fromOADate(double date)
    {
        return new com.belvovio.comparison.internal.enumsupport.AddressList(toTicks(date), 0L);
    }

    static long toTicks(double date)
    {
        if ((date >= 2.958466E+06) || (date <= -657435.0))
        {
            throw new ArgumentException2("The invalid value '{0}' was specified.", DoubleParser.format(date));
        }

        long millis = BitMask.toInt64(date * 0x5265c00 + (date >= 0.0 ? 0.5 : -0.5), 14);

        // Reverses the negative mapping above: -2.75D becomes -1.25D.
        if (millis < 0L)
        {
            millis -= (millis % 0x5265c00L) * 2L;
        }

        millis += 59926435200000L;

        // Only shifted values in [0, 315537897600000) pass; the result is that value times 10000.
        if ((millis < 0L) || (millis >= 315537897600000L))
        {
            throw new ArgumentException2("Value is out of range: '{0}'", LongParser.format(millis));
        }

        return millis * 10000L;
    }
}

/*
 * Orders week days by day type, placing day type 0 after every other type.
 */
package com.belvovio.comparison.internal.c.a.t;

import java.util.Comparator;

abstract class MppCalendarWriter extends ayy
{
    protected static class WeekDaysComparer implements Comparator<WeekDay>
    {
        @Override
        public final int compare(WeekDay wd1, WeekDay wd2)
        {
            // Day type 0 sorts last: comparing types 0 and 3 gives 1, which puts 3 first, while 2
            // and 5 compare numerically.
            if (wd1.getDayType() == 0)
            {
                return 1;
            }
            if (wd2.getDayType() == 0)
            {
                return -1;
            }
            return Integer.valueOf(wd1.getDayType()).compareTo(wd2.getDayType());
        }
    }
}

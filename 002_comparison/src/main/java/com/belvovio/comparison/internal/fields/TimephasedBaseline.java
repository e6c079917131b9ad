/*
 * Baseline that keeps a time window, a factor and a resource assignment, and from them lazily
 * builds a SeriesCollection of segments for its baseline number. buildBaseline caches its result,
 * so the window, factor and assignment must be set before the first call that succeeds; setter
 * calls made after that do not rebuild it. Equality and hash code depend only on the baseline
 * number, which BaselineNumberMatcher also uses to pick entries.
 */
package com.belvovio.comparison.internal.fields;

public class TimephasedBaseline extends Baseline
{
    /**
     * Predicate that accepts a TimephasedBaseline whose baseline number equals the one given at
     * construction.
     */
    static class BaselineNumberMatcher implements Predicate
    {
        private final int baselineNumber;

        public BaselineNumberMatcher(int baselineNumber)
        {
            this.baselineNumber = baselineNumber;
        }

        public boolean matches(TimephasedBaseline item)
        {
            return item.getBaselineNumber() == baselineNumber;
        }

        @Override
        public boolean check(Object item)
        {
            // The cast is unchecked, so check must only be given TimephasedBaseline items.
            return matches((TimephasedBaseline) item);
        }
    }

    private double factor;
    private com.belvovio.comparison.internal.fields.runtime.system.Coordinate start;
    private com.belvovio.comparison.internal.fields.runtime.system.Coordinate finish;
    private ResourceAssignment calendar;
    /**
     * Cached result of buildBaseline, which stays null until one of its build paths assigns it.
     */
    private SeriesCollection baseline;

    /*internal*/ TimephasedBaseline()
    {
    	start = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
        finish = new com.belvovio.comparison.internal.fields.runtime.system.Coordinate();
    }

    public SeriesCollection buildBaseline()
    {
        // Builds at most once: after a successful assignment, every later call returns the same
        // collection.
        if (baseline == null)
        {
            if (getCalendar() == null)
            {
                // With no assignment nothing can be built, and the null result is not cached, so a
                // later call tries again.
                return null;
            }
            
            WorkCalendar workCalendarData = getCalendar().getCalendarOrDefault();
            PathSegmenter segmenter = new PathSegmenter(workCalendarData);
            // When neither the end date nor the start date is set, the segments come from the
            // start/finish window; otherwise they come from the two inherited dates.
            if (getEndDate() == null && getStartDate() == null)
            {
                // Assigned even when the calendar below is null, so in that case an empty
                // collection with no segments added is cached.
                baseline = new SeriesCollection(calendar.getCachedValue(com.belvovio.comparison.internal.fields.TypeCodeTable.integerCode1));
                if (workCalendarData != null) 
                {
                    // First series: curve segments over copies of start and finish, sized by the
                    // working interval between them and tagged with getCharCountBits of the
                    // baseline number.
                    baseline.addAll(segmenter.buildCurveSegments(start.copy(), finish.copy(), 
                    		workCalendarData.getWorkingInterval(start.copy(), finish.copy()).parseValue().copy(), 
                    					getCalendar().getCachedValue(com.belvovio.comparison.internal.fields.TypeCodeTable.integerCode1), 
                    					CharCountTable.getCharCountBits(getBaselineNumber()), true));
                    // Second series: the same window, but the working hours are scaled by factor,
                    // so 40 working hours with a factor of 0.5 give 20. This series is tagged with
                    // getCharCountBitsLarge.
                    baseline.addAll(segmenter.buildCurveSegments(start.copy(), finish.copy(), 
                    		(workCalendarData.getWorkingInterval(start.copy(), finish.copy()).parseValue().getTotalHours() * getFactor()), 
                    					getCalendar().getCachedValue(com.belvovio.comparison.internal.fields.TypeCodeTable.integerCode1), 
                    					CharCountTable.getCharCountBitsLarge(getBaselineNumber()), true));
                    
                }
            }
            else
            {
                // Here a null calendar leaves baseline null, so the method returns null and
                // retries on the next call.
                if (workCalendarData != null)
                {
                    baseline = new SeriesCollection(calendar.getCachedValue(com.belvovio.comparison.internal.fields.TypeCodeTable.integerCode1));
                    // Adds linear segments from the end date with the getCharCountBits tag, then
                    // from the start date with the getCharCountBitsLarge tag.
                    baseline.addAll(segmenter.buildLinearSegments(getEndDate(), 
                    		getCalendar().getCachedValue(com.belvovio.comparison.internal.fields.TypeCodeTable.integerCode1), 
                    					CharCountTable.getCharCountBits(getBaselineNumber())));
                    baseline.addAll(segmenter.buildLinearSegments(getStartDate(), 
                    		getCalendar().getCachedValue(com.belvovio.comparison.internal.fields.TypeCodeTable.integerCode1), 
                    					CharCountTable.getCharCountBitsLarge(getBaselineNumber())));
                }
            }
        }

        return baseline;
    }

    /*internal*/ /*internal*/ com.belvovio.comparison.internal.fields.runtime.system.Coordinate getStart()
    {
        return start;
    }

    void setStart(com.belvovio.comparison.internal.fields.runtime.system.Coordinate value)
    {
        // Copies into the held start, so the field keeps the same instance for the object's whole
        // life.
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

    /*internal*/ /*internal*/ double getFactor()
    {
        return factor;
    }

    /*internal*/ /*internal*/ void setFactor(double value)
    {
        factor = value;
    }

    /*internal*/ /*internal*/ ResourceAssignment getCalendar()
    {
        return calendar;
    }

    /*internal*/ /*internal*/ void setCalendar(ResourceAssignment value)
    {
        calendar = value;
    }

    @Override
	public boolean equals(Object obj)
    {
        // When as yields null, the argument is not a TimephasedBaseline and the two compare
        // unequal.
        TimephasedBaseline item = com.belvovio.comparison.internal.fields.runtime.lang.BitUtils.as(obj, TimephasedBaseline.class);
        if (item == null)
        {
            return false;
        }

        return getBaselineNumber() == item.getBaselineNumber();
    }

    @Override
	public int hashCode()
    {
        // Consistent with equals: both use only the baseline number, so two baselines with the
        // same number count as duplicates in hashed collections.
        return getBaselineNumber();
    }
    
}

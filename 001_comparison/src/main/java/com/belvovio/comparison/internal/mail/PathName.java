/*
 * Holds a time period: a start date-time plus either an end date-time or a duration, read from
 * text split at the first '/'. The constructor sets exactly one of end and duration. The accessors
 * work out the missing part when asked, so getTailSegment and getSegment work for both forms.
 * Ordering compares the start, then the end, then the length.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.system.base.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;

class PathName implements Comparable {
    private final IsoDateTime start;
    /**
     * Null when the text after '/' did not parse as a date-time; duration is set instead.
     */
    private IsoDateTime end;
    private Duration2 duration;

    public Duration2 getSegment() {
        // With an end, the length is worked out again from the two date-time texts on each call.
        return end != null ? new Duration2(start.getValues().toText(), end.getValues().toText()) : duration;
    }

    public IsoDateTime getTailSegment() {
        // Without an end, the tail is start plus duration. It is built new on each call and copies
        // start's leniency, so changes made to the returned object are not kept.
        if (end == null) {
            IsoDateTime isoDateTime = new IsoDateTime(duration.addTo(start.getValues().toText()).toText());
            isoDateTime.setLenient(start.isLenient());
            return isoDateTime;
        }
        return end;
    }

    public IsoDateTime getHeadSegment() {
        return start;
    }

    public void setEnabled(boolean enabled) {
        start.setLenient(enabled);
        // Only a stored end needs updating, because a derived tail is rebuilt from start and takes
        // start's leniency.
        if (end != null) {
            getTailSegment().setLenient(enabled);
        }
    }

    public void setValue(ZoneInfo zoneInfo) {
        start.setLenient(false);
        start.setZone(zoneInfo);
        if (end != null) {
            getTailSegment().setLenient(false);
            getTailSegment().setZone(zoneInfo);
        }
    }

    // Either "start/end" or "start/duration".
    public PathName(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}));
        this.start = new IsoDateTime(StringUtils.substring(str, 0, StringUtils.indexOf(str, '/') - 0));
        try {
            this.end = new IsoDateTime(StringUtils.substringFrom(str, StringUtils.indexOf(str, '/') + 1));
        } catch (InvalidFormatException e) {
            this.duration = new Duration2(str);
        }
    }

    @Override
    public String toString() {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.appendObject(this.start);
        paramBuilder.appendChar('/');
        if (this.end != null) {
            paramBuilder.appendObject(this.end);
        } else {
            paramBuilder.appendObject(this.duration);
        }
        return paramBuilder.toString();
    }

    public final int compare(PathName pathName) {
        if (pathName == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        int compareValues = getHeadSegment().getValues().compareValues(pathName.getHeadSegment().getValues().toText());
        if (compareValues != 0) {
            return compareValues;
        }
        // This period's stored end is compared with the other period's tail, which may be derived.
        // With no stored end here, this step is skipped and the lengths decide.
        if (this.end != null) {
            int compare = this.end.getValues().compareValues(pathName.getTailSegment().getValues().toText());
            if (compare != 0) {
                return compare;
            }
        }
        return getSegment().compareWith(pathName.getSegment());
    }

    protected boolean fieldsEqual(PathName pathName) {
        // Compares the stored fields, not the derived tail or length.
        return PropertyBase.areEqual(this.start, pathName.start) && PropertyBase.areEqual(this.end, pathName.end) && Duration2.equalsNullSafe(this.duration, pathName.duration);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.refEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.refEquals(this, obj)) {
            return true;
        }
        if (ObjectUtils.classOf(obj) != ObjectUtils.classOf(this)) {
            return false;
        }
        return fieldsEqual((PathName) obj);
    }

    @Override
    public int hashCode() {
        // Uses the derived tail and length, so each call builds either a new tail or a new
        // duration.
        return getHeadSegment().hashCode() + getTailSegment().hashCode() + getSegment().hashCode();
    }

    @Override
    public int compareTo(Object obj) {
        return compare((PathName) obj);
    }
}

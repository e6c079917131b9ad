/*
 * Holds an update timestamp and two string-keyed dictionaries of Colors, one for calendars and one
 * for events. The timestamp lives in one EventDate holder that is written through copyTo, and Date
 * values are converted through EventDate at the public accessors. Constructors copy the given
 * entries into the object's own dictionaries, and the getters then expose those dictionaries
 * directly.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.common.EventDate;
import com.belvovio.comparison.internal.core.api.model.common.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.api.model.common.collections.generic.KeyValuePair;

import java.util.Date;

public class ColorsInfo
{

    public static final String KIND = StringDecoder.decode(new byte[] {});

    /**
     * The holder is only ever written through copyTo, so code that keeps the object from
     * getUpdatedHolder sees later updates.
     */
    private EventDate updatedHolder = new EventDate();
    private final Dictionary<String, Colors> calendar = new Dictionary<String, Colors>();
    private final Dictionary<String, Colors> event = new Dictionary<String, Colors>();

    public ColorsInfo()
    {
    }

    public ColorsInfo(Date updated,
            Dictionary<String, Colors> calendar,
            Dictionary<String, Colors> event)
    {
        this(EventDate.fromDate(updated), calendar, event);
    }
    
    /**
     * Entries are copied one by one, so the passed dictionaries are not shared, though the Colors
     * values are; a null dictionary leaves the matching one empty.
     */
    ColorsInfo(EventDate updated,
            Dictionary<String, Colors> calendar,
            Dictionary<String, Colors> event)
    {
        updated.copyTo(updatedHolder);

        if(calendar != null)
        {
            for(KeyValuePair<String, Colors> pair : calendar)
            {
                this.calendar.addItem(pair.getKey(), pair.getValue());
            }
        }

        if(event != null)
        {
            for(KeyValuePair<String, Colors> pair : event)
            {
                this.event.addItem(pair.getKey(), pair.getValue());
            }
        }
    }

    public final Date getUpdated()
    {
        return EventDate.toDate(getUpdatedHolder());
    }

    EventDate getUpdatedHolder()
    {
        return updatedHolder;
    }
    public final void setUpdated(Date value)
    {
        applyUpdated(EventDate.fromDate(value));
    }
    void applyUpdated(EventDate updated)
    {
        updated.copyTo(updatedHolder);
    }

    /**
     * Returns the live dictionary rather than a copy, so callers who add entries change this
     * object.
     */
    public final Dictionary<String, Colors> getCalendar()
    {
        return calendar;
    }
    public final Dictionary<String, Colors> getEvent()
    {
        return event;
    }
}

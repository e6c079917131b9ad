/*
 * Callback that reads one calendar event from the owner's JSON reader on each call and appends it
 * to the owner's event list; the Integer argument is not used.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.runtime.ActionDelegate;

class ItemCollector3 extends ActionDelegate {
    final EventHeaderReader owner;

    ItemCollector3(EventHeaderReader eventHeaderReader) {
        this.owner = eventHeaderReader;
    }

    public void accept(Integer v) {
        CalendarEvent[] holder = new CalendarEvent[1];
        this.owner.calendarReader.readEvents(this.owner.jsonReader, holder);
        // When readEvents leaves the holder null, nothing is added.
        if (holder[0] != null) {
            this.owner.events.addItem(holder[0]);
        }
    }

    @Override
    public void invoke(Object obj) {
        accept((Integer) obj);
    }
}

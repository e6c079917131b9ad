/*
 * Reads an event-list object. It checks the list kind, keeps the header and footer strings, and
 * hands the nested items object to ItemCollector3. The header and footer go directly into the
 * caller-owned arrays, and eventList is the list from which
 * CalendarJsonReader.readEventsWithHeaders builds its result array. A kind other than
 * CalendarEvent.EVENT_LIST_KIND raises ConnectionException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.core.formats.mail.system.collections.ItemList;
import com.belvovio.comparison.internal.core.formats.mail.system.io.TextReader;

class EventHeaderReader extends FunctionDelegate {
    final TextReader reader;
    /**
     * Caller-owned slot written directly by readString at index 23; it stays null if that property
     * never appears.
     */
    final String[] headersValue;
    final String[] footersValue;
    final ItemList eventList;
    final CalendarJsonReader owner;

    EventHeaderReader(CalendarJsonReader owner, TextReader reader, String[] headersValue, String[] footersValue, ItemList eventList) {
        this.owner = owner;
        this.reader = reader;
        this.headersValue = headersValue;
        this.footersValue = footersValue;
        this.eventList = eventList;
    }

    public boolean handle(String name) {
        String[] propVal = new String[]{null};
        switch (CalendarJsonReader.TOKENS.indexOf(name)) {
            case 3:
                this.owner.readString(this.reader, propVal);
                if (!CalendarEvent.EVENT_LIST_KIND.equals(propVal[0])) {
                    throw new ConnectionException(StringUtils.format("\'{0}\' object type has been read, but \'{1}\' is expected", new Object[]{propVal[0], CalendarEvent.EVENT_LIST_KIND}));
                }
                break;
            case 4:
                // The value is read so that the next property starts at the right position, but it
                // is not stored anywhere.
                this.owner.readString(this.reader, propVal);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            default:
                break;
            case 23:
                this.owner.readString(this.reader, this.headersValue);
                break;
            case 24:
                this.owner.readString(this.reader, this.footersValue);
                break;
            case 25:
                // The nested object is read from the same reader; this handler passes itself,
                // giving ItemCollector3 access to the reader, owner and eventList.
                this.owner.readObject(this.reader, new ItemCollector3(this));
        }

        return true;
    }

    @Override
    public boolean invoke(Object arg) {
        return this.handle((String) arg);
    }
}

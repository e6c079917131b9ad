/*
 * Handles the properties of a single calendar object, filling the Calendar held in calendars[0].
 * The handler receives each property name (invoke casts its argument to String) and reads the
 * value through the owning CalendarJsonReader from the shared TextReader. The Calendar is created
 * on the first property handled. A kind property that does not equal Calendar.CALENDAR_KIND raises
 * ConnectionException. The case 20 property is a nested object, read by
 * ConferenceSolutionsHandler2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.core.formats.mail.system.io.TextReader;

class CalendarPropertyReader extends FunctionDelegate {
    /**
     * Caller-owned output slot, the same array that CalendarJsonReader.readCalendars later reads
     * back.
     */
    final Calendar[] calendars;
    final TextReader reader;
    final CalendarJsonReader owner;

    CalendarPropertyReader(CalendarJsonReader owner, Calendar[] calendars, TextReader reader) {
        this.owner = owner;
        this.calendars = calendars;
        this.reader = reader;
    }

    public boolean handle(String name) {
        String[] propVal = new String[]{null};
        // Lazy creation means the caller sees null only when no property was ever handled; later
        // properties keep filling the same instance.
        if (this.calendars[0] == null) {
            this.calendars[0] = new Calendar();
        }

        switch (CalendarJsonReader.TOKENS.indexOf(name)) {
            case 3:
                this.owner.readString(this.reader, propVal);
                // The comparison is made with CALENDAR_KIND as the receiver, so a null value read
                // from the stream also fails the check rather than throwing NullPointerException.
                if (!Calendar.CALENDAR_KIND.equals(propVal[0])) {
                    throw new ConnectionException(StringUtils.format("\'{0}\' object type has been read, but \'{1}\' is expected", new Object[]{propVal[0], Calendar.CALENDAR_KIND}));
                }
                break;
            case 4:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setETag(propVal[0]);
                break;
            case 5:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setId(propVal[0]);
                break;
            case 6:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setSummary(propVal[0]);
                break;
            case 7:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setDescription(propVal[0]);
                break;
            case 8:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setLocation(propVal[0]);
                break;
            case 9:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setTimeZone(propVal[0]);
                break;
            // These indices belong to event-only or list-level properties; a calendar ignores them
            // without reading their values.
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
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            default:
                break;
            case 20:
                // The nested object is read from the same TextReader, so it must be fully consumed
                // before the next calendar property is handled.
                this.owner.readObject(this.reader, new ConferenceSolutionsHandler2(this));
                break;
            case 26:
                this.owner.readString(this.reader, propVal);
                this.calendars[0].setDataOwner(propVal[0]);
        }

        // Every name, known or not, returns true.
        return true;
    }

    @Override
    public boolean invoke(Object arg) {
        return this.handle((String) arg);
    }
}

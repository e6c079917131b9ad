/*
 * Fills one CalendarEvent from the properties of an event object. Each property name is looked up
 * in CalendarJsonReader.TOKENS, and the value is read through the owner from the shared
 * TextReader. Ranges come from owner.readRanges. Offsets and conference settings are nested
 * objects, read by SubItemHandler and ConferenceSolutionsHandler, which reach back into this
 * instance for the reader, the owner and the event. The event is created on the first property
 * handled, so nested handlers can rely on events[0] being non-null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.core.formats.mail.system.collections.generic.Pair;
import com.belvovio.comparison.internal.core.formats.mail.system.io.TextReader;

class EventReader extends FunctionDelegate {
    final CalendarEvent[] events;
    final TextReader reader;
    final CalendarJsonReader owner;

    EventReader(CalendarJsonReader owner, CalendarEvent[] events, TextReader reader) {
        this.owner = owner;
        this.events = events;
        this.reader = reader;
    }

    public boolean handle(String name) {
        // Both holders are fresh on each call, so a value read for one property never carries over
        // to the next.
        Boolean[] flag = new Boolean[]{false};
        String[] propVal = new String[]{null};
        if (this.events[0] == null) {
            this.events[0] = new CalendarEvent();
        }

        switch (CalendarJsonReader.TOKENS.indexOf(name)) {
            case 3:
                this.owner.readString(this.reader, propVal);
                // A null kind fails this check and throws, because EVENT_KIND is the receiver of
                // equals.
                if (!CalendarEvent.EVENT_KIND.equals(propVal[0])) {
                    throw new ConnectionException(StringUtils.format("\'{0}\' object type has been read, but \'{1}\' is expected", new Object[]{propVal[0], CalendarEvent.EVENT_KIND}));
                }
                break;
            case 4:
                this.owner.readString(this.reader, propVal);
                this.events[0].setETag(propVal[0]);
                break;
            case 5:
                this.owner.readString(this.reader, propVal);
                this.events[0].setId(propVal[0]);
                break;
            case 6:
                this.owner.readString(this.reader, propVal);
                this.events[0].setSummary(propVal[0]);
                break;
            case 7:
                this.owner.readString(this.reader, propVal);
                this.events[0].setDescription(propVal[0]);
                break;
            case 8:
                this.owner.readString(this.reader, propVal);
                this.events[0].setLocation(propVal[0]);
                break;
            case 9:
                this.owner.readString(this.reader, propVal);
                this.events[0].setTimeZone(propVal[0]);
                break;
            case 10:
                this.owner.readString(this.reader, propVal);
                this.events[0].setTitle(propVal[0]);
                break;
            case 11:
                this.owner.readString(this.reader, propVal);
                this.events[0].setColorId(propVal[0]);
                break;
            case 12:
                this.owner.readString(this.reader, propVal);
                this.events[0].setBackgroundColor(propVal[0]);
                break;
            case 13:
                this.owner.readString(this.reader, propVal);
                this.events[0].setForegroundColor(propVal[0]);
                break;
            case 14:
                this.owner.readString(this.reader, propVal);
                // A null or empty value maps to 0; any other string must parse as a
                // ButtonRecordData value.
                this.events[0].setWeekOfYear(StringUtils.isNullOrEmpty(propVal[0]) ? 0 : (int) EnumBase.parse(ButtonRecordData.class, propVal[0], true));
                break;
            case 15:
                this.owner.readBooleanValue(this.reader, flag);
                // A boolean that reads as null is stored as false rather than left unset.
                this.events[0].setAllDay(flag[0] == null ? false : flag[0]);
                break;
            case 16:
                this.owner.readBooleanValue(this.reader, flag);
                this.events[0].setRecurring(flag[0] == null ? false : flag[0]);
                break;
            case 17:
                this.owner.readBooleanValue(this.reader, flag);
                this.events[0].setPrivate(flag[0] == null ? false : flag[0]);
                break;
            case 18:
                // The one-element outer array receives the array that readRanges builds; a missing
                // range list never reaches this case.
                Pair[][] ranges = new Pair[1][];
                this.owner.readRanges(this.reader, ranges);
                this.events[0].setRanges(ranges[0]);
                break;
            case 19:
                Pair[][] offsets = new Pair[1][];
                // SubItemHandler fills offsets[0] only if the nested object holds index 21.
                // Otherwise setOffsets receives null.
                this.owner.readObject(this.reader, new SubItemHandler(this, offsets));
                this.events[0].setOffsets(offsets[0]);
                break;
            case 20:
                // This nested handler writes the conference mask onto events[0] itself; nothing is
                // returned here.
                this.owner.readObject(this.reader, new ConferenceSolutionsHandler(this));
                break;
            case 26:
                this.owner.readString(this.reader, propVal);
                this.events[0].setDataOwner(propVal[0]);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean invoke(Object arg) {
        return this.handle((String) arg);
    }
}

package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
* Describes options for creating or deleting calendar items.
*/
public final class CalendarItemCreateOrDeleteOperation extends EnumBase {
    /**
    The message disposition is not set.
    */
    public static final int NotSpecified = 0;

    /**
    The calendar item is not sent to anyone.
    */
    public static final int SendToNone = 1;

    /**
    The calendar item is only sent to all attendees.
    */
    public static final int SendOnlyToAll = 2;

    /**
    The calendar item is sent to all attendees and a copy is saved.
    */
    public static final int SendToAllAndSaveCopy = 3;

    static {
        EnumBase.register(new StandardEnumInfo(CalendarItemCreateOrDeleteOperation.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), NotSpecified);
                addValue(StringDecoder.decode(new byte[]{}), SendToNone);
                addValue(StringDecoder.decode(new byte[]{}), SendOnlyToAll);
                addValue(StringDecoder.decode(new byte[]{}), SendToAllAndSaveCopy);
            }
        });
    }

    private CalendarItemCreateOrDeleteOperation() {
    }
}

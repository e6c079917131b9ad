/*
 * Maps media event names to byte codes by their position in a fixed name list, and maps codes back
 * to names. parseEvent narrows the int returned by the list lookup to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MediaEvents {
    static final EnumValues eventNames = new EnumValues(new String[] { "onBegin", "onEnd", "begin", "end", "onClick",
            "onDblClick", "onMouseOver", "onMouseOut", "onNext", "onPrev", "onStopAudio", "onMediaBookmark"
    });

    public static byte parseEvent(String s) {
        return (byte)MediaEvents.eventNames.indexOf(s);
    }

    public static String formatEvent(byte b) {
        return MediaEvents.eventNames.nameAt(b);
    }
}

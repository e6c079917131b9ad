package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 * Provides methods to convert a string to EventType and back.
 */
public class EventTypeConverter {
    /**
     * Converts a text value to its enum representation.
     *
     * @param value The value to convert.
     * @return The enum value.
     */
    public static byte fromText(String value) {
        // The result is the value's position in valueNames, for example "onBegin" is 0 and
        // "onClick" is 4.
        return (byte) valueNames.indexOf(value);
    }

    /**
     * Formats a specified enum value.
     *
     * @param val The value.
     * @return The text representation of the value.
     */
    public static String toText(byte val) {
        return valueNames.nameOf(val);
    }


    /**
     * There are twelve names, indices 0 to 11. This field is package-visible, and other classes
     * here may rely on its order.
     */
    static final EnumLookup valueNames = new EnumLookup(new String[]
            {
                    "onBegin",
                    "onEnd",
                    "begin",
                    "end",
                    "onClick",
                    "onDblClick",
                    "onMouseOver",
                    "onMouseOut",
                    "onNext",
                    "onPrev",
                    "onStopAudio",
                    "onMediaBookmark",
            });
}

/*
 * Handles one JSON property name for a calendar reader. Only the token at index 22 of
 * CalendarReader2.TOKENS is acted on: its value is read as a string array, the IntEnumFour values
 * parsed from it are OR-ed into one bitmask, and the result is stored on the calendar's conference
 * properties.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.core.formats.mail.system.types.BitMask;

class ConferenceSolutionsHandler2 extends FunctionDelegate {
    final CalendarPropertyReader owner;

    ConferenceSolutionsHandler2(CalendarPropertyReader calendarPropertyReader) {
        this.owner = calendarPropertyReader;
    }

    public boolean apply(String v) {
        switch (CalendarReader2.TOKENS.indexOf(v)) {
            case 22:
                String[][] holder = {null};
                this.owner.calendarReader.readStringArray(this.owner.jsonReader, holder);
                String[] values = holder[0];
                // A null array leaves solutions at 0; values that parse to 1 and 4 give 5.
                int solutions = 0;
                if (values != null) {
                    for (String value : values) {
                        solutions |= (int) EnumBase.parse(BitMask.typeOf(IntEnumFour.class), value);
                    }
                }
                this.owner.calendarHolder[0].getConferenceProperties().setAllowedConferenceSolutions(solutions);
                break;
            default:
                break;
        }
        // true is returned for every name, handled or not.
        return true;
    }

    @Override
    public boolean invoke(Object obj) {
        return apply((String) obj);
    }
}

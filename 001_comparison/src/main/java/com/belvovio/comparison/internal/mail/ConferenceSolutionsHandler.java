/*
 * Reads the nested conference object of an event. It turns one string-array property into a bit
 * mask and stores it on the event held by the owning EventReader, through the owner's
 * CalendarJsonReader and TextReader.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.formats.mail.support.runtime.BitMask;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;

class ConferenceSolutionsHandler extends FunctionDelegate {
    final EventReader owner;

    ConferenceSolutionsHandler(EventReader owner) {
        this.owner = owner;
    }

    /**
     * Only index 22 is handled. The event in owner.events[0] already exists here, because
     * EventReader.handle creates it before dispatching to this nested object.
     */
    public boolean handle(String name) {
        switch (CalendarJsonReader.TOKENS.indexOf(name)) {
            case 22:
                String[][] solutions = new String[1][];
                this.owner.owner.readStringArray(this.owner.reader, solutions);
                String[] values = solutions[0];
                // Each parsed IntEnumFour value is OR-ed in, so repeated names have no further
                // effect. For example, values parsed as 1 and 4 give a mask of 5. A null array
                // leaves the mask at 0, and 0 is still stored.
                int mask = 0;
                if (values != null) {
                    for (String solution : values) {
                        mask |= (int) EnumBase.parse(BitMask.typeOf(IntEnumFour.class), solution);
                    }
                }
                this.owner.events[0].getConferenceProperties().setAllowedConferenceSolutions(mask);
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

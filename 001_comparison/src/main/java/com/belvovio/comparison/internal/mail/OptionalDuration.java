/*
 * Holds either a SignedDuration or a date state kept in an AddressList. The constructor converts a
 * ValueHolder into that form, and toValueHolder converts it back. The constructor takes the
 * duration when the holder has one, and otherwise copies the holder's date-time values into state.
 * toValueHolder reverses this and tags a duration with a mode flag chosen by kind.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;

/**
 * Represents an optional duration specification: either a signed duration
 * or a date value.
 * <p/>
 */
public class OptionalDuration {
    private SignedDuration duration;
    /**
     * Starts as a copy of AddressList.DEFAULT; toValueHolder treats a state still equal to DEFAULT
     * as holding no date.
     */
    private AddressList state = AddressList.DEFAULT.copy();
    private int kind = 0;

    private OptionalDuration() {
    }

    OptionalDuration(ValueHolder value) {
        Preconditions.requireNotNull(value, StringDecoder.decode(new byte[] {}));
        if (value.getDuration() != null) {
            this.duration = new SignedDuration(value.getDuration());
            this.kind = 0;
        } else {
            value.getDateTimeValue().getValues().copyTo(this.state);
        }
    }

    final ValueHolder toValueHolder() {
        ValueHolder valueHolder = new ValueHolder();
        if (this.duration != null) {
            valueHolder.setDuration(this.duration.toTimeComponents());
            // kind 0 maps to ModeFlags.PRIMARY, and any other value maps to SECONDARY.
            if (this.kind == 0) {
                valueHolder.getModes().add(ModeFlags.PRIMARY);
            } else {
                valueHolder.getModes().add(ModeFlags.SECONDARY);
            }
        } else {

            // With no duration, a state equal to DEFAULT means neither form is present and leads
            // to the exception below.
            if (AddressList.notEquals(this.state, AddressList.DEFAULT)) {
                IsoDateTime value = new IsoDateTime(
                        this.state.getDate().copy(), true);
                // Returns early: the date path builds its own ValueHolder and adds no mode flags.
                return new ValueHolder(value);
            }

            throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
        }

        return valueHolder;
    }
}

/*
 * Defines an enumeration-style class whose three constants, valued 0 to 2, are registered with
 * EnumBase once, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.api.types.private_.Exceptions.EnumBase;

public final class DayLabelDisplay extends EnumBase {
    // registers the named integer constants of this enumeration
    static {
        register(new EnumBase.Registration(DayLabelDisplay.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0l);
                addValue(StringDecoder.decode(new byte[]{}), 1l);
                addValue(StringDecoder.decode(new byte[]{}), 2l);
            }
        });
    }

    /**
     * Private, so no instance can be created outside this class.
     */
    private DayLabelDisplay() {
    }
}

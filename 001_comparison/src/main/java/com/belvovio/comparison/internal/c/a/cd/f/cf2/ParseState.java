/*
 * Registers eight named integer constants, 0 to 7, one for each state CF2Parser steps through,
 * from expecting $BOF through the sections to after $EOF; the parser itself uses the bare numbers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cf2;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

// States of the CF2Parser line state machine.
public final class ParseState extends EnumBase {
    private ParseState() {
    }

    static {
        // Registration runs once, when the class is initialized; the private constructor keeps
        // outside code from creating instances.
        EnumBase.register(new EnumBase.EnumDefinition(ParseState.class, Integer.class) {
            {
                addConstant("BOFExpect", 0L);
                addConstant("VersionExpect", 1L);
                addConstant("SectionExpect", 2L);
                addConstant("OrderPropertyExpect", 3L);
                addConstant("AuxLineTypeExpect", 4L);
                addConstant("MainContaintExpect", 5L);
                addConstant("SubElementExpect", 6L);
                addConstant("EOFHappened", 7L);
            }
        });
    }
}

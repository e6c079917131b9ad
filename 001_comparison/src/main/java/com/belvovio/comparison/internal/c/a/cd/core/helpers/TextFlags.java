/*
 * Defines bit-flag constants, registered with a FlagsDefinition in a static initializer; each
 * single flag takes its own bit so values can be combined.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.shaded.engine.core.framework.system.FlagsAttribute;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@FlagsAttribute
public final class TextFlags extends EnumBase {
    private TextFlags() {
    }

    static {
        register(new FlagsDefinition(TextFlags.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Text", 1L);
                addConstant("SignificantWhitespace", 2L);
                addConstant("Whitespace", 4L);
                // The combined values are bitwise ORs of single flags: 3 is Text (1) plus
                // SignificantWhitespace (2), and 7 also adds Whitespace (4).
                addConstant("TextAndSignificant", 3L);
                addConstant("TextAndSignificantAndIgnorable", 7L);
            }
        });
    }

}

/*
 * Registers the named timing node kinds with their numeric values in EnumBase when the class
 * loads, backed by Byte: NotDefined is -1 and the rest run from 0 to 8.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.EnumBase;

public final class TimingNodeType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Definition(TimingNodeType.class, Byte.class) {
            {
                addValue("NotDefined", -1L);
                addValue("ClickEffect", 0L);
                addValue("WithEffect", 1L);
                addValue("AfterEffect", 2L);
                addValue("MainSequence", 3L);
                addValue("InteractiveSequence", 4L);
                addValue("ClickParagraph", 5L);
                addValue("WithGroup", 6L);
                addValue("AfterGroup", 7L);
                addValue("TimingRoot", 8L);
            }
        });
    }

    /**
     * The constructor is private so the type has no instances; only its registered values are
     * used.
     */
    private TimingNodeType() {
    }
}

/*
 * Registers six integer-backed fill states with EnumBase, numbered 0 (Empty) to 5
 * (FilledInProgress); the type has no instances and is used only through the registered
 * definition.
 */
package com.belvovio.comparison.internal.vendor.lib.cad.core.fill;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class FillState extends EnumBase {

    static {
        register(new EnumDefinition(FillState.class, Integer.class) {{
            addConstant("Empty",0L);
            addConstant("EmptyChecked",1L);
            addConstant("Filled",2L);
            addConstant("FilledFake",3L);
            addConstant("FilledChecked",4L);
            addConstant("FilledInProgress",5L);
        }});
    }

    private FillState() { }

}

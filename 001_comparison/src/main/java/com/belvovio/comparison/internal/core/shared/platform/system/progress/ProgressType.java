/*
 * Non-instantiable enum-like type that, when the class initializes, registers six named progress
 * kinds, RelativeProgress through Finalization, with Integer values 0 to 5 in that order.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ProgressType extends EnumBase {
    private ProgressType() {
    }

    static {
        register(new EnumBase.__Enum(ProgressType.class, Integer.class) {
            {
                addConstant("RelativeProgress", 0L);
                addConstant("StageChange", 1L);
                addConstant("Initialization", 2L);
                addConstant("PreProcessing", 3L);
                addConstant("Processing", 4L);
                addConstant("Finalization", 5L);
            }
        });
    }
}

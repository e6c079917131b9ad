package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.runtime.EnumBase;

/**
 * Specified the disposal method that indicates the way in which the graphic is to be handled.
 */
public final class DisposalMethod extends EnumBase {

    static {
        // Values 0 to 3 follow the GIF disposal field; Undefined, 4, lies outside them.
        EnumBase.register(new EnumBase.Definition(com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.DisposalMethod.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Preserve", 1L);
                addConstant("Restore", 2L);
                addConstant("Previuos", 3L);
                addConstant("Undefined", 4L);
            }
        });
    }

    /**
     * Private so no instances exist beyond registration.
     */
    private DisposalMethod() {
    }
}

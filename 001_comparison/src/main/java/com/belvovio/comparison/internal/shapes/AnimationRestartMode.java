/*
 * Registers with ApiBase an Integer-backed enum definition of four restart modes, with NotDefined
 * as -1 and the rest as 0 to 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.ApiBase;

public final class AnimationRestartMode extends ApiBase {
    static {
        ApiBase.register(new ApiBase.EnumDefinition(AnimationRestartMode.class, Integer.class) {
            {
                this.addValue("NotDefined", -1L);
                this.addValue("Always", 0L);
                this.addValue("WhenNotActive", 1L);
                this.addValue("Never", 2L);
            }
        });
    }

    /**
     * Private, so no instances exist.
     */
    private AnimationRestartMode() {
    }
}

/*
 * Registers with ApiBase an Integer-backed enum definition of five fill modes, where NotDefined is
 * -1 and the others run from 0 to 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.ApiBase;

public final class AnimationFillMode extends ApiBase {
    static {
        ApiBase.register(new ApiBase.EnumDefinition(AnimationFillMode.class, Integer.class) {
            {
                this.addValue("NotDefined", -1L);
                this.addValue("Remove", 0L);
                this.addValue("Freeze", 1L);
                this.addValue("Hold", 2L);
                this.addValue("Transition", 3L);
            }
        });
    }

    /**
     * Private constructor: the class is used only through its static registration.
     */
    private AnimationFillMode() {
    }
}

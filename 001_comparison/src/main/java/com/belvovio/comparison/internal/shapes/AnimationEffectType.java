/*
 * Registers with ApiBase an Integer-backed enum definition for this class that maps six
 * effect-kind names to the long codes 0 through 5.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.ApiBase;

public final class AnimationEffectType extends ApiBase {
    static {
        ApiBase.register(new ApiBase.EnumDefinition(AnimationEffectType.class, Integer.class) {
            {
                this.addValue("Entrance", 0L);
                this.addValue("Exit", 1L);
                this.addValue("Emphasis", 2L);
                this.addValue("Path", 3L);
                this.addValue("MediaCall", 4L);
                this.addValue("OLEActionVerbs", 5L);
            }
        });
    }

    /**
     * Private, so the class is never instantiated and serves only as the key for its registered
     * values.
     */
    private AnimationEffectType() {
    }
}

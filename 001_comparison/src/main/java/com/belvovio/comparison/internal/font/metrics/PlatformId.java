/*
 * Package-private EnumBase type that registers two platform codes, 1 for MSL and 3 for Unicode,
 * once when the class loads; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class PlatformId extends EnumBase {
    
    private PlatformId() {
    }

    static
    {
        register(new PlatformConstants());
    }

    private final static class PlatformConstants extends EnumBase.Definition
    {
        PlatformConstants() {
            super(PlatformId.class, Integer.class);
            addConstant("MSL", 1L);
            addConstant("Unicode", 3L);
        }
    }
}

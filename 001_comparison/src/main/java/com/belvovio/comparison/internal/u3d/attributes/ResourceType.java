/*
 * Registers three Integer-backed resource kinds numbered 0, 1 and 2; they are sequential choices
 * rather than bits, and NODE is the zero value.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ResourceType extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(ResourceType.class, Integer.class) {
            {
                addConstant("NODE", 0L);
                addConstant("MODEL_RESOUCE", 1L);
                addConstant("TEXTURE_RESOURCE", 2L);
            }
        });
    }

    private ResourceType() {
    }
}

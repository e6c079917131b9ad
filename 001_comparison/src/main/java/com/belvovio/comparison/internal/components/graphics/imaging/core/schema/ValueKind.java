package com.belvovio.comparison.internal.components.graphics.imaging.core.schema;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Kinds of values: a plain value, a list, an embedded object or an entity.
 */
public final class ValueKind extends EnumBase {

    static {
        // Registers the four kinds with Integer as the underlying type, numbered 0 to 3.
        EnumBase.register(new EnumBase.EnumDefinition(ValueKind.class, Integer.class) {
            {
                addConstant("Value", 0L);
                
                addConstant("List", 1L);
                addConstant("EmbeddedObject", 2L);
                addConstant("Entity", 3L);
            }
        });
    }

    /**
     * No instances are made; the constants exist only through the registration.
     */
    private ValueKind() {
    }
}

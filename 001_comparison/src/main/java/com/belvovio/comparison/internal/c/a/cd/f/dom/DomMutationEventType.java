/*
 * Registers five constants backed by Byte, numbered 1 to 5 in sequence, when the class loads. The
 * values are consecutive rather than separate bits, so they cannot be combined: 1 | 2 = 3 already
 * means NodeDeleted.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomMutationEventType extends EnumBase {
    private DomMutationEventType() {
    }

    static {
        register(new EnumBase.EnumDefinition(DomMutationEventType.class, Byte.class) {
            {
                this.addConstant("NodeCloned", 1L);
                this.addConstant("NodeImported", 2L);
                this.addConstant("NodeDeleted", 3L);
                this.addConstant("NodeRenamed", 4L);
                this.addConstant("NodeAdopted", 5L);
            }
        });
    }
}

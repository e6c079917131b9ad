/*
 * Registers Flush 0 and Sync 1 as SyncMode's integer values with EnumRegistry when the class is
 * initialized.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class SyncMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(SyncMode.class, Integer.class) {
            {
                addValue("Flush", 0L);
                addValue("Sync", 1L);
            }
        });
    }

}

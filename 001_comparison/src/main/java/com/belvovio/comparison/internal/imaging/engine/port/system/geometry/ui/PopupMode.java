/*
 * Registers three popup values with EnumRegistry, None 1, Modal 2 and DropDown 3; no name maps to
 * 0.
 */
package com.belvovio.comparison.internal.imaging.engine.port.system.geometry.ui;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class PopupMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(PopupMode.class, Integer.class) {
            {
                addValue("DropDown", 3L);
                addValue("Modal", 2L);
                addValue("None", 1L);
            }
        });
    }
}

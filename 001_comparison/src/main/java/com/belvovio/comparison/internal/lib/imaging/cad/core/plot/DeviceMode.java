/*
 * Registers an integer-backed enumeration with EnumBase when the class loads, holding four
 * constants: None as 0, then Mode, Device and Graphics as 1, 2 and 3.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DeviceMode extends EnumBase {

    static {
        EnumBase.register(new DeviceMode.Definition());
    }

    private DeviceMode() {
    }

    private final static class Definition extends EnumDefinition {
        Definition() {
            super(DeviceMode.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Mode", 1L);
            addConstant("Device", 2L);
            addConstant("Graphics", 3L);
        }
    }
}

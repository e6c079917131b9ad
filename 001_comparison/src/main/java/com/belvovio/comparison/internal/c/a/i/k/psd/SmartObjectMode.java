package com.belvovio.comparison.internal.c.a.i.k.psd;

import com.belvovio.comparison.internal.c.a.i.core.EnumBase;

/**
 * Specifies smart object mode.
 */
public final class SmartObjectMode extends EnumBase {
    /**
     * All smart objects go into one layer.
     */
    public static final int SINGLE_SMART_OBJECT = 0;
    /**
     * All smart objects go into separate layers.
     */
    public static final int SEPARATE_LAYERS = 1;

    static {
        register(new SmartObjectModeEnum());
    }

    private SmartObjectMode() {
    }

    private static final class SmartObjectModeEnum extends EnumConstantWrapper {
        SmartObjectModeEnum() {
            // Registered as Integer because the constants are int; both pairs must mirror them.
            super(SmartObjectMode.class, Integer.class);
            addConstant("SingleSmartObject", 0L);
            addConstant("SeparateLayers", 1L);
        }
    }
}

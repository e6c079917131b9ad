package com.belvovio.comparison.internal.c.a.i;

/**
 * Represents data recovery mode of damaged images.
 */
public final class DataRecoveryMode extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum {
    static {
        // Registered once when the class is initialized.
        register(new DataRecoveryModeConstants());
    }

    // No public constructor to prevent creating additional instances of enumeration
    private DataRecoveryMode() {
    }

    private static class DataRecoveryModeConstants extends com.belvovio.comparison.internal.components.graphics.imaging.system.Enum.SimpleEnum {
        public DataRecoveryModeConstants() {
            super(DataRecoveryMode.class, Integer.class);
            // None is 0; the recovery levels follow as ConsistentRecover at 1 and MaximalRecover
            // at 2.
            addConstant("None", 0);
            addConstant("ConsistentRecover", 1);
            addConstant("MaximalRecover", 2);
        }
    }
}

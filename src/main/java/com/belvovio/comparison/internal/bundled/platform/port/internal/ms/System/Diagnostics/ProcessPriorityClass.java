/*
 * Enumerates process priority classes, each carrying an int value; every constant registers itself
 * in valueMap under that value as it is constructed.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import java.util.HashMap;

public enum ProcessPriorityClass {

    AboveNormal(32768),

    BelowNormal(16384),

    High(128),

    Idle(64),

    Normal(32),

    RealTime(256);

    private int value;

    private static HashMap<Integer, ProcessPriorityClass> valueMap;

    /**
     * Created lazily because the constants are constructed before any static field initializer
     * could run.
     */
    private static synchronized HashMap<Integer, ProcessPriorityClass> getValueMap() {
        if (valueMap == null) {
            valueMap = new HashMap<Integer, ProcessPriorityClass>();
        }
        return valueMap;
    }

    ProcessPriorityClass(int value) {
        this.value = value;
        getValueMap().put(value, this);
    }
}

/*
 * Lists window styles with int values from 0 to 3; each constant enters itself into valueMap
 * during construction, keyed by its value.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import java.util.HashMap;

public enum ProcessWindowStyle {

    Hidden(1),

    Maximized(3),

    Minimized(2),

    Normal(0);

    private int value;

    private static HashMap<Integer, ProcessWindowStyle> valueMap;

    /**
     * Created on demand because constant construction comes before static initializers.
     */
    private static synchronized HashMap<Integer, ProcessWindowStyle> getValueMap() {
        if (valueMap == null) {
            valueMap = new HashMap<Integer, ProcessWindowStyle>();
        }
        return valueMap;
    }

    ProcessWindowStyle(int value) {
        this.value = value;
        getValueMap().put(value, this);
    }
}

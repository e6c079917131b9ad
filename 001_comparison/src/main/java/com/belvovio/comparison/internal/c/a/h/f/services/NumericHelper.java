/*
 * Normalizes numeric values so that Float and Integer become Double, and leaves other objects as
 * they are.
 */
package com.belvovio.comparison.internal.c.a.h.f.services;

import com.belvovio.comparison.internal.core.engine.web.common.platform.system.CellRange;
import com.belvovio.comparison.internal.core.engine.web.common.platform.runtime.TypeUtils;

public class NumericHelper {
    /**
     * Treats boxed Byte, Short, Integer, Long, Double and Float values, and CellRange instances,
     * as numeric; any other object is not.
     */
    private static boolean isNumeric(Object obj) {
        return (TypeUtils.isInstanceOf(obj, Byte.class) ||
                TypeUtils.isInstanceOf(obj, Short.class) ||
                TypeUtils.isInstanceOf(obj, Integer.class) ||
                TypeUtils.isInstanceOf(obj, Long.class) ||
                TypeUtils.isInstanceOf(obj, CellRange.class) ||
                TypeUtils.isInstanceOf(obj, Double.class) ||
                TypeUtils.isInstanceOf(obj, Float.class));
    }


    // Converts Float and Integer values to Double; any other value is returned unchanged
    public static Object normalizeNumber(Object obj) {
        if (!isNumeric(obj)) {
            return obj;
        }
        // Byte, Short, Long, Double and CellRange values fall through unchanged; for example,
        // Integer 7 becomes Double 7.0.
        if (TypeUtils.isInstanceOf(obj, Float.class)) {
            return new Double(TypeUtils.castTo(obj, float.class));
        }
        if (TypeUtils.isInstanceOf(obj, Integer.class)) {
            return new Double(TypeUtils.castTo(obj, int.class));
        }
        return obj;
    }
}

/*
 * Combines boolean arguments by copying them into a list and testing whether it holds a true or
 * false value, and runs an action while catching any Exception it throws, logging it so that the
 * caller goes on.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.List;

public class BoolUtils {
    public static boolean allTrue(boolean ... parameters) {
        List<Boolean> booleanList = new ArrayList<>();
        for (boolean param : parameters) {
            booleanList.add(param);
        }

        // With no arguments the list holds no false, so the result is true.
        return !booleanList.contains(false);
    }

    public static boolean anyTrue(boolean ... parameters) {
        List<Boolean> booleanList = new ArrayList<>();
        for (boolean param : parameters) {
            booleanList.add(param);
        }

        // With no arguments the list holds no true, so the result is false.
        return booleanList.contains(true);
    }


    public static abstract class Action {
        public abstract void invoke();
    }

    public static void runSafely(Action a) {
        try {
            a.invoke();
        } catch (Exception ex) {
            // At trace level the whole exception is logged; otherwise only its message is written
            // at debug level.
            if (ComparisonLogger.isTraceEnabled()) {
                ComparisonLogger.trace(ex, "523c3ffc8842");
            } else ComparisonLogger.debug("523c3ffc8842 - {}", ex.getMessage());
        }
    }

}

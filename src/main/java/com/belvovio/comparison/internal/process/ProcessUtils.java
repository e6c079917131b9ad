/*
 * Holder class whose private constructor blocks instantiation from outside the class.
 */
package com.belvovio.comparison.internal.process;

public class ProcessUtils {

    private ProcessUtils() {

    }
}

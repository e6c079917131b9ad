package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

/**
 * Defines a constant that is used to specify an infinite waiting period.
 *
 */
public final class Timeout {

    /**
     * Field for specified the infinite waiting period.
     */
    public static int Infinite = -1;

    /**
     * Infinite (-1) means no time limit to Thread.sleep and WaitHandle.waitOne, and it leaves a
     * Timer unscheduled.
     */
    private Timeout() {
    }

}

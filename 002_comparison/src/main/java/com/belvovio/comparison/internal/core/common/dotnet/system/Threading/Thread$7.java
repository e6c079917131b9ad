/*
 * Runnable that reads the thread's startParameter when run and passes it to start.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

class Thread$7 implements Runnable {
    ParameterizedThreadStart start;
    Thread thread;

    @Override
    public void run() {
        start.invoke(thread.startParameter);
    }
}

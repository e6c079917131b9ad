/*
 * Callback that hands its state to the runner's finishTask, which expects the two-element array
 * built by execute.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.thread.DocumentStyles;

class TaskRunner$7 extends DocumentStyles {
    TaskRunner runner;

    @Override
    public void invoke(Object state) {
        runner.finishTask(state);
    }

}

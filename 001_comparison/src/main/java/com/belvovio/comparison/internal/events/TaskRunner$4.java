/*
 * Callback that converts its state to InfoArgs with ColorConverter.castTo and passes it to the
 * runner's raiseProgress. That method notifies every registered progress handler.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.thread.DocumentStyles;
import com.belvovio.comparison.internal.core.platform.net.util.ColorConverter;

class TaskRunner$4 extends DocumentStyles {
    TaskRunner runner;

    @Override
    public void invoke(Object state) {
        InfoArgs args = ColorConverter.castTo(state, InfoArgs.class);
        runner.raiseProgress(args);
    }

}

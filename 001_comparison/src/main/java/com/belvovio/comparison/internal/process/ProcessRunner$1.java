/*
 * Callback that forwards sender and the disposing flag to raiseExited, where a sender that is not
 * a ProcessRunner fails the cast.
 */
package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.c.a.b.a.thread.FlaggedCallback;

class ProcessRunner$1 extends FlaggedCallback {
        @Override
        public void invoke(Object sender, boolean disposing) {
            ProcessRunner.raiseExited(sender, disposing);
        }
}

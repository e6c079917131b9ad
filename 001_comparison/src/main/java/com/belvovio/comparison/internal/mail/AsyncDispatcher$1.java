/*
 * Work item whose invoke forwards the stored target and args to dispatcher.dispatch; set all three
 * fields before invoking.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.framework.threading.WorkItem;

class AsyncDispatcher$1 extends WorkItem {
    Object target;
    CompletionArgs args;
    AsyncDispatcher dispatcher;
    
    @Override
    public void invoke()
    {
        this.dispatcher.dispatch(this.target, this.args);
    }
}

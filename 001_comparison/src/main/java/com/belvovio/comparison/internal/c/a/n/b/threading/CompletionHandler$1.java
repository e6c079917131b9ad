/*
 * Defers a two-argument call as a parameterless Action: the handler, value and completion flag are
 * captured at construction, and invoke() forwards all three unchanged.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.delegates.Action;

class CompletionHandler$1 extends Action {
    Object value;
    boolean completed;
    CompletionHandler handler;

    CompletionHandler$1(CompletionHandler completionHandler,
            Object object, boolean z) {
        handler = completionHandler;
        value = object;
        completed = z;
    }

    @Override
    public void invoke() {
        handler.invoke(value, completed);
    }
}

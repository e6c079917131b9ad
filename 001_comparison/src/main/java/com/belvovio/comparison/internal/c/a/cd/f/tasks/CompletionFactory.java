/*
 * Supplies Completion objects bound to the current ExecutionScope, creating and installing a new
 * scope first when none is set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tasks;

import com.belvovio.comparison.internal.concurrency.ExecutionScope;

public class CompletionFactory
{
    public static ExecutionScope getSyncContext()
    {
        if(ExecutionScope.getCurrent() == null)
            ExecutionScope.setCurrent(new ExecutionScope());
        return ExecutionScope.getCurrent();
    }

    public static Completion createCompletion(Object state)
    {
        return new Completion(getSyncContext(), state);
    }

}

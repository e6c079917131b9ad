/*
 * Completion action for a navigation load task; when invoked, it casts its argument to Exception
 * and calls signalFailure on the outer action's load waiter.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;

class LoadErrorAction extends Action
{
	final NavigationLoadAction outer;

	LoadErrorAction(NavigationLoadAction outer)
	{
		this.outer = outer;
	}

    public void reportLoadError(Exception error)
    {
        outer.loader.signalFailure();
    }

    @Override
    public void invoke(Object arg1)
    {
        reportLoadError((Exception) arg1);
    }
}

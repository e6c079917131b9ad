package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task that passes its two stored arguments to owner.execute and hands the returned value to
 * owner.pushResult.
 */
class MethodInvokerTask extends AsyncTask 
{
	Object first;
	Object second;
	MethodInvoker owner;

	@Override
	public void run() 
	{
		owner.pushResult(owner.execute(first, second));
	}
};

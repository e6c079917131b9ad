package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task that calls owner.invoke with no arguments and passes the result to owner.pushResult.
 */
class Func0Task extends AsyncTask 
{
	Func0 owner;

	@Override
	public void run() 
	{
		owner.pushResult(owner.invoke());
	}
};

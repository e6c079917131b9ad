package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task that calls owner.invoke with its three stored arguments and passes the returned value
 * on to owner.pushResult.
 */
class Func3Task extends AsyncTask 
{
	Object  first;
	Object  second;
	Object  third;
	Func3 owner;

	@Override
	public void run() 
	{
		owner.pushResult(owner.invoke(first, second, third));
	}
};

package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task that calls owner.invoke with its three stored arguments; all fields must be set
 * before run.
 */
class Action3Task extends AsyncTask 
{
	Object   first;
	Object  second;
	Object   third;
	Action3 owner;

	@Override
	public void run() 
	{
		owner.invoke(first, second, third);
	}
};

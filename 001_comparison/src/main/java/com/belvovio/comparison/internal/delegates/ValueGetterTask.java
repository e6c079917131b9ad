package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task that calls owner.invoke with its single stored argument and passes the result to
 * owner.pushResult.
 */
class ValueGetterTask extends AsyncTask 
{
	Object first;
	ValueGetter owner;

	@Override
	public void run() 
	{
		owner.pushResult(owner.invoke(first));
	}
};

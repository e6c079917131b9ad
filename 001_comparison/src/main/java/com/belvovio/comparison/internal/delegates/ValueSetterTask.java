package com.belvovio.comparison.internal.delegates;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

/**
 * Async task that passes its two stored arguments to owner.invoke and produces no result.
 */
class ValueSetterTask extends AsyncTask 
{
	Object first;
	Object second;
	ValueSetter owner;

	@Override
	public void run() 
	{
		owner.invoke(first, second);
	}
};

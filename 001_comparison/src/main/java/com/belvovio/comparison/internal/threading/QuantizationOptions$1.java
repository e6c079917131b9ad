/*
 * Async task that, when run, calls the callback with its stored state and flag.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class QuantizationOptions$1 extends AsyncTask{
	QuantizationOptions callback;
	Object state;
	boolean flag;
	public void run(){
		callback.invoke(state, flag);
	}
}

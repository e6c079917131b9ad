/*
 * Async task that, when run, passes its stored state to layerSet.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class LayerSet$1 extends AsyncTask{
	LayerSet layerSet;
	Object state;
	public void run(){
		layerSet.invoke(state);
	}
}

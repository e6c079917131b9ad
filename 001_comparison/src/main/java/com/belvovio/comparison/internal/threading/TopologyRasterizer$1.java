/*
 * Async task that, when run, passes its stored state to the rasterizer.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class TopologyRasterizer$1 extends AsyncTask {
	TopologyRasterizer rasterizer;
	Object state;

	public void run() {
		rasterizer.invoke(state);
	}
}

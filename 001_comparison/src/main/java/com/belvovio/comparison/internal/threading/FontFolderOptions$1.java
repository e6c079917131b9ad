/*
 * Async task that passes its stored state to the fontFolderOptions callback when run.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class FontFolderOptions$1 extends AsyncTask {
	FontFolderOptions fontFolderOptions;
	Object state;

	public void run() {
		fontFolderOptions.invoke(state);
	}
}

/*
 * Hands callbacks to a thread pool: postCallback wraps the callback so that the queued work later
 * calls it with the given state.
 */
package com.belvovio.comparison.internal.threading;

public class CallbackDispatcher {
	static ThreadLocal<CallbackDispatcher> current = new ThreadLocal<CallbackDispatcher>();

	public CallbackDispatcher() {
	}

	public void onRelease() {
	}

	public void postCallback(final FontFolderOptions callback, final Object state) {
		ThreadPoolHelper.queue(new MarkerE() {
			public void invoke(Object state) {
				callback.invoke(state);
			}
		}, state);
	}
}

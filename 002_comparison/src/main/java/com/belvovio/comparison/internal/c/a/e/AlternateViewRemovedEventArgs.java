/*
 * Event arguments that carry the AlternateView taken out of an AlternateViewCollection by
 * removeAt; the view is fixed at construction.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.EventArgs;

public class AlternateViewRemovedEventArgs extends EventArgs {
	private final AlternateView alternateView;

	public AlternateViewRemovedEventArgs(AlternateView alternateView) {
		this.alternateView = alternateView;
	}

	/**
	 * Gets AlternateView.
	 **/

	public final AlternateView getAlternateView() {
		return alternateView;
	}
}

/*
 * Action that, when invoked, calls writer.write with the stored state and item.
 */
package com.belvovio.comparison.internal.threading2;

class PropertyWriter$1 extends com.belvovio.comparison.internal.core.common.imaging.internal.callbacks.Action {
	PropertyWriter writer;

	Object state;

	PropertyEntry item;

	@Override
	public void invoke() {
		writer.write(state, item);
	}
}

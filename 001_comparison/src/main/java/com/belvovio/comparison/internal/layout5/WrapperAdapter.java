/*
 * A WeightSource subclass that keeps the EntrySource passed to its constructor in a field.
 */
package com.belvovio.comparison.internal.layout5;

class WrapperAdapter extends WeightSource {

	final EntrySource source;

	WrapperAdapter(EntrySource entrySource) {
		this.source = entrySource;
	}

}

/*
 * Gives positional, sized access to an iterable run of DateInterval values.
 */
package com.belvovio.comparison.internal.layout5;

interface IndexedItems extends Iterable<DateInterval> {
	DateInterval itemAt(int position);

	int size();
}

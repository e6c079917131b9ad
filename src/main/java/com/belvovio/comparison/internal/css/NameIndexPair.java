/*
 * Pairs a name with an int index, both set only in the constructor and then only read.
 */
package com.belvovio.comparison.internal.css;

final class NameIndexPair
{
	private String name;
	private int index;
	
	NameIndexPair(final String name, final int index) {
		this.name = name;
		this.index = index;
	}
	
	final String getName() {
		return this.name;
	}
	
	final int getIndex() {
		return this.index;
	}
}
